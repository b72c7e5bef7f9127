/*
 * Int codes, 0 for passenger and 1 for commercial; the annotation is kept in source only.
 */
package com.jaltanex.lib.diagnosis.passenger.model

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class CarType {
    companion object{

        const val PASSENGER = 0

        const val COMMERCIAL = 1
    }
}
