package com.alratec.utils;

/**
 * Text checks of the printer pages.
 */
public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
