/*
 * Lists the three binding steps as ordered integer codes from 1 to 3, so callers can compare steps
 * with >= and <=.
 */
package com.jaltanex.nev.battery.test.view.ui.bind_vehicle

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    BindVehicleStep.CONNECT_VCI,
    BindVehicleStep.ASSOCIATE_VEHICLE,
    BindVehicleStep.DONE
)
annotation class BindVehicleStep {
    companion object {
        /** 连接车辆步骤  */
        const val CONNECT_VCI = 1

        /** 关联车辆步骤  */
        const val ASSOCIATE_VEHICLE = 2

        /** 完成  */
        const val DONE = 3
    }
}
