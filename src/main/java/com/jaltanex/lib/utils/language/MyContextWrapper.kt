/*
 * Builds a Context whose resources use a chosen Locale and wraps it in this ContextWrapper
 * subclass; LangHelper.getAttachBaseContext calls it.
 */
package com.jaltanex.lib.utils.language

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class MyContextWrapper(context: Context) : ContextWrapper(context) {
    companion object {
        fun updateLocal(ctx: Context, local: Locale): ContextWrapper {
            val resources = ctx.resources
            val configuration = resources.configuration
            // LocaleList and setLocales need API 24, so callers must run at that level or above.
            configuration.setLocales(LocaleList(local))
            //API 25 起使用新配置创建 Context，之前直接更新 Resources 的配置
            val myCtx = if (Build.VERSION.SDK_INT >= 25) {
                ctx.createConfigurationContext(configuration)
            } else {
                resources.updateConfiguration(configuration, resources.displayMetrics)
                ctx
            }
            // Both branches are wrapped, so callers always receive a MyContextWrapper.
            return MyContextWrapper(myCtx)
        }
    }
}
