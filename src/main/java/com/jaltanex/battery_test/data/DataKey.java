/*
 * String keys naming brand, package, module and entry data.
 */
package com.jaltanex.battery_test.data;

public @interface DataKey {
    String BRAND = "brand"; // {@link Brand}
    String PKG_INFO = "pkg_info";
    String MODULE_INFO = "module_info";
    String ENTRY_INFO = "entry_info";
}
