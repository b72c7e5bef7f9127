/*
 * Converts Chinese text to lowercase pinyin without tones, either as full syllables joined
 * together or as one letter per character. Both methods share one format object, created on first
 * use, that writes ü as v. Null or empty input gives null, and so does a rejected format.
 */
package com.jaltanex.lib.diagnosis.tools;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinGetter {

    private static HanyuPinyinOutputFormat defaultFormat;

    public static String getPinyin(String chinese) {
        if(TextUtils.isEmpty(chinese))
            return null;
        String ret = null;
        try {
            // The empty separator joins syllables directly, so 中国 gives zhongguo, and the true
            // flag keeps characters that have no pinyin.
            ret = PinyinHelper.toHanYuPinyinString(chinese, createPinyinOutputFormat(), "", true);
            // The format already gives lowercase pinyin, so this only lowers kept Latin letters.
            ret = ret.toLowerCase();
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            // an invalid format yields null
        }
        return ret;
    }

    public static String getPinyinHead(String chinese) {
        if(TextUtils.isEmpty(chinese))
            return null;
        String ret = null;
        try {
            // pinyin4j 2.5.1 has no first-letter variant: each Chinese character gives the first
            // letter of its first reading, any other character is kept.
            StringBuilder sb = new StringBuilder();
            for (char c : chinese.toCharArray()) {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, createPinyinOutputFormat());
                // A character with several readings uses its first one, and a null array means c
                // is kept as is, so 中A gives zA, then za.
                sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
            }
            ret = sb.toString();
            ret = ret.toLowerCase();
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            // an invalid format yields null
        }
        return ret;
    }

    private static HanyuPinyinOutputFormat createPinyinOutputFormat(){
        // The format is set up once and shared by every later call.
        if(defaultFormat == null){
            defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        }
        return defaultFormat;
    }
}
