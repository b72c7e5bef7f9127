/*
 * Answers the battery test service's queries from the application and shared globals. Both the
 * data root and the diagnosis root resolve to the same GlobalVar data path, the device serial
 * number is the application's auth sign, and the language comes from DataStore.
 */
package com.jaltanex.lib.diagnosis.core.provider

import android.content.Context
import com.jaltanex.battery_test.service.IBatteryTestInfoProvider
import com.jaltanex.lib.diagnosis.app.FcarApplication
import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.app.DataStore

class BatteryTestInfoProvider : IBatteryTestInfoProvider {

    override fun getDataRootPath(): String {
        return GlobalVar.getInstance().dataPath
    }

    override fun getContext(): Context {
        return BaseApplication.getInstance()
    }

    override fun getDeviceSn(): String {
        return (BaseApplication.getInstance() as FcarApplication).getAuthSign()
    }

    override fun isInternal(): Boolean {
        return (BaseApplication.getInstance() as FcarApplication).isInternal
    }

    override fun getLang(): String {
        return DataStore.getCurrentLang()
    }

    override fun getDiagRootPath(): String {
        return GlobalVar.getInstance().dataPath
    }
}
