/*
 * Wraps the WeChat Open SDK so the app can register, check whether WeChat is installed, start an
 * authorization login and share text, images, files, videos, web pages and mini programs. Each
 * share method builds its media object, scales any thumbnail, and passes both to the private
 * share, which encodes the thumbnail to JPEG bytes, wraps everything in a SendMessageToWX request
 * and sends it. The IWXAPI object is created on first access with the appid current at that moment
 * and then kept, so appid must be assigned before any other call. Bitmaps handed in are recycled
 * along the way.
 */
package com.jaltanex.nev.battery.test.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

import com.jaltanex.lib.mvvm.app.BaseApplication
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

object WXOperate {
    var appid = ""
    var appsecret = ""
    private var wxApi: IWXAPI? = null
        get() {
            // Built once and cached; assigning a new appid afterwards does not rebuild it,
            // although registerApp passes the appid current at its own call.
            if (field == null) {
                field = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), appid, true)
            }
            return field
        }

    fun registerApp() {
        wxApi?.registerApp(appid)
    }

    fun isInstalledWeChat(): Boolean {
        // When the API object is null this answers true, so callers go ahead instead of treating
        // WeChat as missing.
        return wxApi?.isWXAppInstalled ?: true
    }

    /**
     * 微信登录
     */
    fun login() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "app"
        // The request is only dispatched; login returns nothing, so the outcome does not come back
        // through this method.
        wxApi?.sendReq(req)
    }

    /**
     * 分享文本
     * @param text 待分享的文本
     * @param scene 目标场景
     */
    fun shareText(text: String, scene: Int) {
        // The same text serves as both the content and the message description.
        share(WXTextObject().apply { this.text = text }, description = text, scene = scene)
    }

    /**
     * 分享图片
     * @param bitmap 分享的图片
     * @param scene 目标场景
     */
    fun shareImage(bitmap: Bitmap, scene: Int) {
        // The caller's bitmap is recycled (by scaling or encoding) and must not be used afterwards;
        // only the 300x300 result is passed on as the thumbnail.
        share(WXImageObject(), thumb = Bitmap.createScaledBitmap(bitmap, 300, 300, true).apply {
            // createScaledBitmap can return the source itself when it is already 300x300;
            // recycling it then would destroy the thumbnail before share encodes it, so only a
            // distinct source is recycled here.
            if (this !== bitmap) bitmap.recycle()
        }, scene = scene)
    }

    /**
     * 分享文件
     * @param filePath 文件路径
     * @param scene 目标场景
     */
    fun shareFile(filePath: String, scene: Int) {
        share(WXFileObject().apply {
            this.filePath = filePath
            // The whole file is read into memory besides setting the path; a missing file throws
            // from FileInputStream before any request is built.
            this.fileData = filePath.fileToByteArr()
        }, scene = scene)
    }

    /**
     * 分享视频
     * @param videoUrl 视频的 URL
     * @param title 标题
     * @param thumb 缩略图
     * @param description 内容描述
     * @param scene 目标场景
     */
    fun shareVideo(
        videoUrl: String,
        title: String? = null,
        thumb: Bitmap? = null,
        description: String? = null,
        scene: Int
    ) {
        share(
            WXVideoObject().apply { this.videoUrl = videoUrl },
            title = title,
            thumb = thumb?.let {
                // Scaled to 150x150, with the same identity check so the source is recycled only
                // when a new bitmap was made.
                Bitmap.createScaledBitmap(it, 150, 150, true).apply {
                    if (this !== it) it.recycle()
                }
            },
            description = description,
            scene = scene
        )
    }

    /**
     * 分享音乐视频，暂未实现
     */
    fun shareMusicVideo() {

    }

    /**
     * 分享网页
     * @param url 网页的 URL
     * @param title 标题
     * @param thumb 缩略图
     * @param description 内容描述
     * @param scene 目标场景
     */
    fun shareWebpage(
        url: String,
        title: String? = null,
        thumb: Bitmap? = null,
        description: String? = null,
        scene: Int
    ) {
        share(
            WXWebpageObject().apply { this.webpageUrl = url },
            title = title,
            thumb = thumb?.let {
                // Same 150x150 scaling and recycling rule as shareVideo.
                Bitmap.createScaledBitmap(it, 150, 150, true).apply {
                    if (this !== it) it.recycle()
                }
            },
            description = description,
            scene = scene
        )
    }

    /**
     * 分享小程序到聊天界面
     * @param webpageUrl 低版本微信兼容链接
     * @param id 要打开小程序的原始 ID
     * @param path 要打开小程序的页面路径
     * @param withShareTicket 是否带 shareTicket
     * @param miniProgramType 要打开小程序版本
     */
    fun shareMiniProgram(
        title: String,
        thumb: Bitmap,
        description: String? = null,
        webpageUrl: String,
        id: String,
        path: String,
        withShareTicket: Boolean = false,
        miniProgramType: Int = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE,
    ) {
        share(
            WXMiniProgramObject().apply {
                this.webpageUrl = webpageUrl
                this.userName = id
                this.path = path
                this.withShareTicket = withShareTicket
                this.miniprogramType = miniProgramType
            },
            title = title,
            thumb = Bitmap.createScaledBitmap(thumb, 500, 400, true).apply {
                if (this !== thumb) thumb.recycle()
            },
            description = description,
            scene = SendMessageToWX.Req.WXSceneSession
        )
    }

    /**
     * @param title 标题
     * @param thumb 缩略图
     * @param description 内容描述
     * @param scene 目标场景
     */
    private fun share(
        mediaObject: WXMediaMessage.IMediaObject,
        title: String? = null,
        thumb: Bitmap? = null,
        description: String? = null,
        scene: Int
    ) {
        val message = WXMediaMessage(mediaObject).apply {
            // Null arguments leave the message's own defaults in place.
            title?.let { this.title = it }
            // bmpToByteArr recycles the thumbnail it encodes, so each scaled bitmap is used once
            // and then gone.
            thumb?.let { this.thumbData = it.bmpToByteArr() }
            description?.let { this.description = it }
        }
        val request = SendMessageToWX.Req()
        // The transaction is the current time in milliseconds, turned into a string.
        request.transaction = System.currentTimeMillis().toString()
        request.message = message
        request.scene = scene
        wxApi?.sendReq(request)
    }

    /**
     * Reads in 2048-byte chunks until read returns -1, so a 5000-byte file takes reads of 2048,
     * 2048 and 904 bytes; both streams are closed by use even when reading throws, and return@use
     * returns the bytes from the inner block.
     */
    private fun String.fileToByteArr(): ByteArray? {
        val file = File(this)
        val inStream = FileInputStream(file)
        return inStream.use {
            val byteArrayOutputStream = ByteArrayOutputStream()
            return@use byteArrayOutputStream.use {
                val buffer = ByteArray(2048)
                var len: Int
                while (inStream.read(buffer).also { len = it } != -1) {
                    byteArrayOutputStream.write(buffer, 0, len)
                }
                byteArrayOutputStream.toByteArray()
            }
        }
    }

    /**
     * The side is the shorter edge and source and target rects match, so the top-left square is
     * copied without scaling: 500x400 becomes 400x400 from the left 400 columns, and RGB_565 drops
     * any alpha.
     */
    private fun Bitmap.bmpToByteArr(): ByteArray? = Bitmap.createBitmap(
        width.coerceAtMost(height),
        width.coerceAtMost(height),
        Bitmap.Config.RGB_565
    ).let {
        Canvas(it).drawBitmap(
            /* bitmap = */this,
            /* src = */Rect(0, 0, it.width, it.height),
            /* dst = */Rect(0, 0, it.width, it.height),
            /* paint = */null
        )
        // The receiver is recycled once drawn, so callers must not touch that bitmap after
        // encoding.
        recycle()
        val output = ByteArrayOutputStream()
        val result: ByteArray?
        it.compress(Bitmap.CompressFormat.JPEG, 100, output)
        it.recycle()
        result = output.toByteArray()
        // A failure on close is ignored because the bytes were already copied into result.
        try {
            output.close()
        } catch (e: Exception) { }
        result
    }
}
