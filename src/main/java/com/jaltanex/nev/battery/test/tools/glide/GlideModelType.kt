/*
 * A source-only IntDef that limits loadImage's type argument to these six values, each choosing
 * how the model is converted; UNKNOWN passes it unchanged.
 */
package com.jaltanex.nev.battery.test.tools.glide

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    GlideModelType.UNKNOWN,
    GlideModelType.URL,
    GlideModelType.FILE,
    GlideModelType.URI,
    GlideModelType.DRAWABLE,
    GlideModelType.BITMAP,
)
annotation class GlideModelType {
    companion object {
        const val UNKNOWN = 0
        const val URL = 1
        const val FILE = 2
        const val URI = 3
        const val DRAWABLE = 4
        const val BITMAP = 5
    }
}
