package com.ly.pet_social.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 汉字转拼音，用于通讯录 A-Z 排序和分组。
 */
public class PinyinUtils {

    private static Transliterator sTransliterator;

    private static synchronized Transliterator transliterator() {
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sTransliterator;
    }

    /**
     * 全拼，小写，不带空格：张三 -> zhangsan
     */
    public static String getPinYin(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        return transliterator().transliterate(chinese).replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    /**
     * 每个字拼音的首字母，小写：张三 -> zs；非汉字原样保留
     */
    public static String getPinYinFirstLetter(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); ) {
            int cp = chinese.codePointAt(i);
            String one = new String(Character.toChars(cp));
            String latin = transliterator().transliterate(one).trim();
            sb.append(latin.isEmpty() ? one : latin.substring(0, 1));
            i += Character.charCount(cp);
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * 分组用的首字母：A-Z 大写，其它一律 "#"
     */
    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String first = getPinYin(pinyin.substring(0, pinyin.offsetByCodePoints(0, 1)));
        char c = first.isEmpty() ? pinyin.charAt(0) : first.charAt(0);
        c = Character.toUpperCase(c);
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        return "#";
    }
}
