package com.orange.note.common.utils;

/**
 * String checks of the notes module.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** Whether the text is a web address (http or https). */
    public static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
