package com.jaltanex.lib.utils

import android.os.Build

/**
 * 构建版本工具对象，提供了判断当前Android系统版本与指定版本大小关系的方法。
 */
object BuildVer {

    /**
     * 判断当前系统版本是否大于或等于$android 15
     *
     * @return 如果当前系统版本大于或等于$android 15，则返回true；否则返回false。
     */
    fun greaterOrEqualAndroid15(): Boolean = Build.VERSION.SDK_INT >= 35

    /**
     * 判断当前系统版本是否大于或等于$android 14
     *
     * @return 如果当前系统版本大于或等于$android 14，则返回true；否则返回false。
     */
    fun greaterOrEqualAndroid14(): Boolean = Build.VERSION.SDK_INT >= 34

    /**
     * 判断当前系统版本是否大于或等于$android 13
     *
     * @return 如果当前系统版本大于或等于$android 13，则返回true；否则返回false。
     */
    fun greaterOrEqualAndroid13(): Boolean = Build.VERSION.SDK_INT >= 33

    /**
     * 判断当前系统版本是否大于或等于$android 12
     *
     * @return 如果当前系统版本大于或等于$android 12，则返回true；否则返回false。
     */
    fun greaterOrEqualAndroid12(): Boolean = Build.VERSION.SDK_INT >= 31

    /**
     * 判断当前系统版本是否大于或等于$android 11
     *
     * @return 如果当前系统版本大于或等于$android 11，则返回true；否则返回false。
     */
    fun greaterOrEqualAndroid11(): Boolean = Build.VERSION.SDK_INT >= 30

    /**
     * 判断当前系统版本是否大于或等于$android 10
     *
     * @return 如果当前系统版本大于或等于$android 10，则返回true；否则返回false。
     */
    fun greaterOrEqualAndroid10(): Boolean = Build.VERSION.SDK_INT >= 29

    /**
     * 判断当前系统版本是否大于或等于$android 8(O)
     *
     * @return 如果当前系统版本大于或等于$android 8，则返回true；否则返回false。
     */
    fun greaterOrEqualAndroid8(): Boolean = Build.VERSION.SDK_INT >= 26

    /**
     * 判断当前系统版本是否大于或等于$android 6
     *
     * @return 总是返回true，表示当前系统版本大于或等于$android 6。
     */
    fun greaterOrEqualAndroid6(): Boolean = true

    /**
     * 判断当前系统版本是否小于或等于$android 11
     *
     * @return 如果当前系统版本小于或等于$android 11，则返回true；否则返回false。
     */
    fun lessOrEqualAndroid11(): Boolean = Build.VERSION.SDK_INT <= 30

    /**
     * 判断当前系统版本是否小于或等于$android 10
     *
     * @return 如果当前系统版本小于或等于$android 10，则返回true；否则返回false。
     */
    fun lessOrEqualAndroid10(): Boolean = Build.VERSION.SDK_INT <= 29

    /**
     * 判断当前系统版本是否小于或等于$android 9
     *
     * @return 如果当前系统版本小于或等于$android 9，则返回true；否则返回false。
     */
    fun lessOrEqualAndroid9(): Boolean = Build.VERSION.SDK_INT <= 28
}
