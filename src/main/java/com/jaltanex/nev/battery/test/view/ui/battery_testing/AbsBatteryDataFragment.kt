/*
 * Gives fragments nested inside a BatteryPackTestingFragment the parent's battery extension data
 * map, or null when there is no parent or it is of another type.
 */
package com.jaltanex.nev.battery.test.view.ui.battery_testing

import androidx.viewbinding.ViewBinding

import com.jaltanex.diag.data.batry_test.BatteryExtData
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment

abstract class AbsBatteryDataFragment<VB : ViewBinding> : BaseViewBindingFragment<VB>() {
    
    protected fun getBatteryExtDataMap(): Map<String, BatteryExtData>? {
        // The safe cast yields null instead of throwing when hosted elsewhere.
        return (parentFragment as? BatteryPackTestingFragment)?.batteryExtDataMap
    }

    /** The same map as getBatteryExtDataMap(), for subclasses that read it as a property. */
    protected val batteryExtDataMap: Map<String, BatteryExtData>?
        @JvmName("batteryExtDataMap") get() = getBatteryExtDataMap()
    
}
