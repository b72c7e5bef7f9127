/*
 * An IntDef annotation that limits setup page ids to the seven constants, numbered 1 to 7. With
 * SOURCE retention it exists only for compile-time and lint checks. 0 is not a valid page.
 */
package com.jaltanex.nev.battery.test.view.ui.setup

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    SetupPage.PERSONAL_INFO,
    SetupPage.ACCOUNT,
    SetupPage.PASSWORD,
    SetupPage.BACKUP,
    SetupPage.UNIT,
    SetupPage.LANGUAGE,
    SetupPage.ABOUT,
)
annotation class SetupPage {
    companion object{
        const val PERSONAL_INFO = 1
        const val ACCOUNT   = 2
        const val PASSWORD  = 3
        const val BACKUP    = 4
        const val UNIT      = 5
        const val LANGUAGE  = 6
        const val ABOUT     = 7
    }
}
