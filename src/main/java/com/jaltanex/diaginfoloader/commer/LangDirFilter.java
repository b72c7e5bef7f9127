/*
 * Accepts language directories. With a language given, it accepts only the directory of that exact
 * name. With none, it accepts any directory whose name is in the supported set, taken from the
 * info provider or from LangHelper.langShortArr when the provider gives none.
 */
package com.jaltanex.diaginfoloader.commer;

import android.text.TextUtils;

import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.lang.LangHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.HashSet;

class LangDirFilter implements FileFilter {
    private final String lang;
    private final HashSet<String> supportLang;

    LangDirFilter(String lang, IPkgInfoProvider infoProvider) {
        this.lang = lang;
        this.supportLang = getSupportLang(infoProvider);
    }

    private HashSet<String> getSupportLang(IPkgInfoProvider infoProvider) {
        String[] supportLang = infoProvider.getSupportLang();
        if (supportLang == null || supportLang.length == 0) {
            supportLang = LangHelper.langShortArr;
        }
        HashSet<String> langSet = new HashSet<>();
        Collections.addAll(langSet, supportLang);
        return langSet;
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.isDirectory() && langMatch(pathname.getName());
    }

    private boolean langMatch(String name) {
        // With lang set, the first clause is false and only an exact match counts. With lang null,
        // the equals test fails for any real name, so set membership decides.
        return lang == null && supportLang.contains(name) || TextUtils.equals(lang, name);
    }
}
