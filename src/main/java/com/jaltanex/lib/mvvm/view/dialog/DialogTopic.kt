/*
 * Defines six Int codes for dialog topics and a source-retained IntDef annotation, so lint flags
 * any other Int value wherever the annotation is applied.
 */
package com.jaltanex.lib.mvvm.view.dialog

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    DialogTopic.NONE,
    DialogTopic.ASK,
    DialogTopic.WARNING,
    DialogTopic.ERROR,
    DialogTopic.SUCCESS,
    DialogTopic.TEXT_TITLE,
)
annotation class DialogTopic {
    companion object {
        const val NONE = 0
        const val ASK = 1
        const val WARNING = 2
        const val ERROR = 3
        const val SUCCESS = 4
        const val TEXT_TITLE = 5
    }
}
