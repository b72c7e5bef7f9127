/*
 * Static checks on the dictionary layout of a version folder.
 */
package com.jaltanex.diaginfoloader;

import java.io.File;

/**
 * 车型版本目录的字典判断：字典放在版本目录下的dict文件夹中，文件名为dict.<lang>
 */
public class DiagPkgHelper {
    private static final String DICT_DIR = "dict";

    /**
     * 版本目录是否带菜单字典（dict文件夹）
     */
    public static boolean hasMenuDict(String verPath) {
        File dict = new File(verPath, DICT_DIR);
        // A plain file named dict does not count.
        return dict.exists() && dict.isDirectory();
    }

    /**
     * 是否为dict文件夹下的字典文件
     */
    public static boolean isDictFile(File file) {
        File parent = file.getParentFile();
        // Example: ".../dict/dict.en" matches, while ".../dict/menu.en" and ".../other/dict.en" do
        // not. The prefix test also accepts the bare name "dict.".
        return parent != null && DICT_DIR.equals(parent.getName()) && file.getName().startsWith(DICT_DIR + ".");
    }
}
