/*
 * Holds the int codes that name which profile field was edited. They are passed to modifyUserInfo
 * and posted on the "personal_info" bus.
 */
package com.jaltanex.nev.battery.test.view.ui.setup.personal_info

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * Source retention means only lint checks these values; nothing is checked at runtime.
 */
@IntDef(PersonalInfo.USERNAME, PersonalInfo.COMPANY, PersonalInfo.ADDRESS)
@Retention(AnnotationRetention.SOURCE)
annotation class PersonalInfo {
    companion object {
        const val USERNAME = 0x01   //用户名
        const val COMPANY = 0x02    //公司
        const val ADDRESS = 0x03    //联系地址
    }
}
