/*
 * Int codes for share targets. NONE (0) means no channel is set, and SOURCE retention drops the
 * annotation.
 */
package com.jaltanex.nev.battery.test.model

@Retention(AnnotationRetention.SOURCE)
annotation class ShareChannel {
    companion object {
        const val NONE = 0      // 不设置渠道
        const val WECHAT = 1    // 微信
        const val QQ = 2        // QQ
        const val WEIBO = 3     // 微博
        const val TIKTOK = 4
    }
}
