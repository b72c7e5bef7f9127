package com.welrorel.vcilink.common;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 按扩展名取文件的 MIME 类型，未知时为任意类型
 */
public class MineTypeHelper {
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type == null ? "*/*" : type;
    }
}
