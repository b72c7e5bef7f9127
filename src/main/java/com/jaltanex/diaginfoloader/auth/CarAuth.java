/*
 * Holds license constants; only the dictionary extension is used here, naming the license file
 * when a menu dictionary exists.
 */
package com.jaltanex.diaginfoloader.auth;

@SuppressWarnings({"RedundantSemicolon", "unused"})
public @interface CarAuth {

    /**
     * 语言相关授权，true - 各语言单独授权；false - 语言一起授权
     */
    boolean AUTH_LANG_FILE = true;

    String DICT_DATA_EXTNAME = "dat";
}
