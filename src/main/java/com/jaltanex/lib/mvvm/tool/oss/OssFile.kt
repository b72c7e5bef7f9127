/*
 * Common flags for storage files; isInternal defaults to the application-wide setting.
 */
package com.jaltanex.lib.mvvm.tool.oss

import com.jaltanex.lib.mvvm.app.BaseApplication

interface OssFile {
    val isPublic: Boolean

    val isInternal: Boolean
        get() = BaseApplication.instance.isInternal
}
