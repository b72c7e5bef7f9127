/*
 * Column and table names shared by the xUtils @Table and @Column annotations of the menu and entry
 * classes; changing a value changes the stored schema.
 */
package com.jaltanex.battery_test.data;

/**
 * @name DbKey
 * @description 数据库字段名
 */
public @interface DbKey {
    /**
     * Primary key column in both BaseMenu and EntryInfo.
     */
    String ID = "id";
    String ENTRY_INFO_ID = "entry_info_id";
    String NAME = "name";
    String PINYIN = "pinyin";
    String PINYIN_HEADER = "py_header";
    String INFO = "info";
    String ENTRY = "entry";
    String PROTOCOL = "protocol";
    String DATA_TYPE = "data_type";
    String MOD_ID = "mod_id";
    String NODE = "node";
    String ICON = "icon";
    String PARENT = "parent";
    String MENU_PATH = "menu_path";
    String MODULE = "module";
    String ENTRY_INFO = "entry_info";
    String IMAGE = "image";
    String BRAND = "brand";     // {@link Brand}
    String MENU_ITEM = "menu_item";
    String MENU_ID = "menu_id";
}
