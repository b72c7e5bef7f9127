/*
 * Gives out one lazily created shared instance and builds dictionary paths inside a car package.
 * The context passed to get is not kept, and replaceXmlById only checks that the xml path names an
 * existing file.
 */
package com.jaltanex.adiagjni.dict;

import android.content.Context;

import java.io.File;

/**
 * 车型包的多语言字典
 */
public class DictHolder {
    private static DictHolder instance;

    public static synchronized DictHolder get(Context context) {
        if (instance == null) instance = new DictHolder();
        return instance;
    }

    /** 车型包目录下某语言的字典文件：dict/dict.&lt;lang&gt; */
    public static File getDictFile(File pkgDir, String lang) {
        // Example: pkgDir /p with lang en gives /p/dict/dict.en. A null directory or a null or
        // empty language gives null.
        if (pkgDir == null || lang == null || lang.isEmpty()) return null;
        return new File(pkgDir, "dict/dict." + lang);
    }

    /**
     * 车型 xml 里的文字 id 由诊断程序按字典解析，这里只确认文件可用：返回 xml 的路径，文件不存在时返回 null
     */
    public String replaceXmlById(String xmlPath, String name) {
        if (xmlPath == null) return null;
        File file = new File(xmlPath);
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
