package com.alratec.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the camera and scene logs.
 */
public class IpcDateTimeUtil {

    /** A time in milliseconds in the given pattern, e.g. "yyyyMMdd" or "HH:mm:ss". */
    public static String formatDateTimePattern(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
