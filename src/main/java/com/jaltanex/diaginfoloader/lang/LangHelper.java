/*
 * Keeps the supported languages as two parallel arrays. It also maps a short language code to the
 * numeric id used with vehicle packages, or to a display name. The arrays match by index.
 * getLangId and getLangName have their own switch tables, which also accept the aliases ja, ar and
 * ko, and they fall back to the English entries for unknown codes.
 */
package com.jaltanex.diaginfoloader.lang;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** 语言设置 */
public class LangHelper {
	/** 语言名称 */
	public static final String[] languageStrs = new String[]{
			"中文", "繁体", "English", 
			"Русский", "日本語", "Español",
			"Deutsch", "Français", "عربي",
			"한국어", "ภาษาไทย", "Português",
			"Polski", "slovenský jazyk", "Türk",
			"فارسی", "Italiano", "Tiếng Việt",
			"Ελληνικά", "български", "românesc",
			"Српски", "ជនជាតិខ្មែរ", "Česko"};

	/** 语言简记 */
	public static final String[] langShortArr = new String[]{"cn", "tw", "en", "ru", "jp", "es",
			"de", "fr", "ab", "kr", "th", "pt", "pl", "sk", "tr", "bs", "it", "vi", "el", "bg", "ro", "sr", "km", "cs"};

	/**
	 * Accepts every input, null included, without looking at it.
	 */
	public static boolean systemSupportLang(String lang) {
		return true;
	}

	/** 获取支持的语言列表 */
	public static List<String> getLangShortList() {
		// Arrays.asList gives a fixed-size view backed by langShortArr, so add or remove throws
		// and set writes through to the shared array.
		return Arrays.asList(langShortArr);
	}

	public static boolean isSupportLang(String checkLang) {
		// Builds a fresh set on each call. The match is exact and case-sensitive, so "CN" and the
		// aliases "ja", "ko" and "ar" return false, even though getLangId accepts those aliases.
		Set<String> supportLangs = new HashSet<>();
		Collections.addAll(supportLangs, langShortArr);
		return supportLangs.contains(checkLang);
	}

	public static boolean acceptLang(String lang, String... acceptLangList) {
		// A null or empty candidate list rejects every language; otherwise the result is a plain
		// equals match of lang against the list.
		if(acceptLangList == null || acceptLangList.length==0) {
			return false;
		}
		return Arrays.asList(acceptLangList).contains(lang);
	}
	
    /** 与车型包交互的语言id */
    public static int getLangId(String lang) {
    	int langId;
    	// Switching on a null String throws NullPointerException. Ids are not contiguous, and 5 is
    	// never returned. For example, "ko" gives 11, and "xx" falls to the default 2, the same id
    	// as "en".
    	switch (lang) { 
	        case "cn": langId = 1; break;
	        case "tw": langId = 23; break;
	        case "en": langId = 2; break;
	        case "ru": langId = 3; break;
	        case "jp": case "ja": langId = 4; break;
	        case "es": langId = 6; break;
	        case "de": langId = 7; break;
	        case "fr": langId = 8; break;
	        case "ab": case "ar": langId = 9; break; //arabic
	        case "kr": case "ko": langId = 11; break;
	        case "th": langId = 12; break;
	        case "pt": langId = 14; break;
	        case "pl": langId = 17; break;
	        case "sk": langId = 18; break; //slovensk
	        case "tr": langId = 19; break;
	        case "bs": langId = 20; break; //persian
	        case "it": langId = 22; break;
	        case "vi": langId = 24; break; //vietnamese
	        case "el": langId = 25; break;//hellenic
	        case "bg": langId = 26; break;//bulgarian
	        case "ro": langId = 27; break;//romanian
	        case "sr": langId = 28; break;//serbian
				case "km": langId = 29; break;//khmer
				case "cs": langId = 30; break;//Česko
	        default: langId = 2;
    	}    	
        return langId;
    }

	public static String getLangName(String lang) {
		String langName;
		// Uses the same codes and aliases as getLangId; unknown codes give "English" and null
		// throws NullPointerException.
		switch (lang) {
			case "cn": langName = "中文"; break;
			case "tw": langName = "繁体"; break;
			case "en": langName = "English"; break;
			case "ru": langName = "Русский"; break;
			case "jp": case "ja": langName = "日本語"; break;
			case "es": langName = "Español"; break;
			case "de": langName = "Deutsch"; break;
			case "fr": langName = "Français"; break;
			case "ab": case "ar": langName = "عربي"; break;
			case "kr": case "ko": langName = "한국어"; break;
			case "th": langName = "ภาษาไทย"; break;
			case "pt": langName = "Português"; break;
			case "pl": langName = "Polski"; break;
			case "sk": langName = "slovenský jazyk"; break;
			case "tr": langName = "Türk"; break;
			case "bs": langName = "فارسی"; break;
			case "it": langName = "Italiano"; break;
			case "vi": langName = "Tiếng Việt"; break;
			case "el": langName = "Ελληνικά"; break;
			case "bg": langName = "български"; break;
			case "ro": langName = "românesc"; break;
			case "sr": langName = "Српски"; break;
			case "km": langName = "ជនជាតិខ្មែរ"; break;
			case "cs": langName = "Česko"; break;
			default: langName = "English";
		}
		return langName;
	}

    public static int getRegion(boolean isCN) {
		// true yields region 1 and false yields region 2.
		if(isCN) {
			return 1;
		} else {
			return 2;
		}	
	}
}
