package com.garsavan.aiglasses.sdk.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * Name matching for contact search: by text, by full pinyin (tones and spaces dropped) and by the
 * pinyin initials, each exactly or as contained.
 */
public class PinyinUtils {

    private static String[] syllables(String text) {
        Transliterator t = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
        return t.transliterate(text).trim().split("\\s+");
    }

    private static String pinyin(String text) {
        return TextUtils.join("", syllables(text));
    }

    private static String initials(String text) {
        StringBuilder sb = new StringBuilder();
        for (String s : syllables(text)) {
            if (!s.isEmpty()) {
                sb.append(s.charAt(0));
            }
        }
        return sb.toString();
    }

    private static boolean empty(String a, String b) {
        return TextUtils.isEmpty(a) || TextUtils.isEmpty(b);
    }

    public static boolean isMatchText(String displayName, String name) {
        return !empty(displayName, name) && displayName.equals(name);
    }

    public static boolean isMatchPinyin(String displayName, String name) {
        return !empty(displayName, name) && pinyin(displayName).equals(pinyin(name));
    }

    public static boolean isContainsText(String displayName, String name) {
        return !empty(displayName, name) && displayName.contains(name);
    }

    public static boolean isContainsPinyin(String displayName, String name) {
        return !empty(displayName, name) && pinyin(displayName).contains(pinyin(name));
    }

    public static boolean isInitialsPinyin(String displayName, String name) {
        return !empty(displayName, name) && initials(displayName).equals(initials(name));
    }

    public static boolean isInitialsContainsPinyin(String displayName, String name) {
        return !empty(displayName, name) && initials(displayName).contains(initials(name));
    }
}
