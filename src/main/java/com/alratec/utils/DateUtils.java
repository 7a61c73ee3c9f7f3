package com.alratec.utils;

import android.content.Context;

import com.lenovo.octopus.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the message and history lists. Message times come as "yyyyMMddHHmmss" strings.
 */
public class DateUtils {

    /** Now, as shown in "last refreshed" lines: "yyyy-MM-dd HH:mm". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /** Now as "yyyyMMddHHmmss", the form of the message times. */
    public static String getCurrentMonthTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * The day part of a message time "yyyyMMddHHmmss": "today", "yesterday", or "MM/dd"
     * (with the year, "yyyy/MM/dd", when it is not this year).
     */
    public static String parseDayLabel(Context context, String time) {
        if (time == null || time.length() < 8) {
            return "";
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String yesterday = previousDay(today);
        String day = time.substring(0, 8);
        if (day.equals(today)) {
            return context.getString(R.string.utils_today);
        }
        if (day.equals(yesterday)) {
            return context.getString(R.string.utils_yesterday);
        }
        if (day.startsWith(today.substring(0, 4))) {
            return time.substring(4, 6) + "/" + time.substring(6, 8);
        }
        return time.substring(0, 4) + "/" + time.substring(4, 6) + "/" + time.substring(6, 8);
    }

    /** A time in milliseconds as "HH:mm" when it is today, else "MM/dd HH:mm". */
    public static String formatShortTime(long millis) {
        Date date = new Date(millis);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String pattern = day.equals(today) ? "HH:mm" : "MM/dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The calendar day before a "yyyyMMdd" date, in the same form (20240301 gives 20240229). */
    public static String previousDay(String yyyyMMdd) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(yyyyMMdd));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return null;
        }
    }
}
