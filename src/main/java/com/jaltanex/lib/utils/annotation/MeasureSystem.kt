/*
 * Source-retained IntDef that limits Int parameters to the two measurement-system constants below,
 * metric 0 and imperial 1.
 */
package com.jaltanex.lib.utils.annotation

import androidx.annotation.IntDef

/**
 * @Description 公英制
 */
@IntDef(MeasureSystem.METRIC, MeasureSystem.IMPERIAL)
@Retention(AnnotationRetention.SOURCE)
annotation class MeasureSystem {
    companion object {
        const val METRIC = 0 //公制
        const val IMPERIAL = 1 //英制
    }
}
