/*
 * Describes per-channel settings that BaseApplication creates and DataStore reads for defaults.
 * Implementers must supply the internal flag, names, IDs, languages and agreement URLs. The
 * remaining members have defaults, for example English unless the channel is internal.
 */
package com.jaltanex.lib.mvvm.app

import java.io.File

/**
 * 各渠道的接口
 */
interface IChannel {

    /**
     * 是否为内网
     */
    fun isInternal(): Boolean

    /**
     * app渠道名
     */
    fun channelName(): String

    /**
     * 反馈来源
     */
    fun complainFrom(): Int

    /**
     * 默认选中的测量系统
     */
    fun measureSystem(): Int = 0

    /**
     * 默认语言
     */
    fun primaryLanguage(): String =
        if (isInternal())
            "cn"
        else
            "en"

    fun supportVciWifi(): Array<String>? = null

    /**
     * app升级渠道id
     */
    fun apkUpgradeChannelId(): Int

    /**
     * 支持的语言
     */
    fun supportLanguage(): Array<String>

    /**
     * 获取用户协议
     */
    fun registrationAgreementUrl(lang: String): String

    /**
     * 获取隐私协议
     */
    fun privacyAgreementUrl(lang: String): String

    /**
     * FileProvider路径 @see AndroidManifest.xml
     */
    fun fileProvider(): String = BaseApplication.getInstance().packageName + ".fileProvider"

    /**
     * 数据文件夹路径
     */
    fun dataPath(): String = BaseApplication.getInstance().applicationContext.let {
        // Uses external app storage when it is available and internal files otherwise, giving a
        // path such as <external files dir>/data.
        File(it.getExternalFilesDir(null) ?: it.filesDir, "data").absolutePath
    }

    /**
     * 微信AppId
     */
    fun wechatAppId(): String? = null
}
