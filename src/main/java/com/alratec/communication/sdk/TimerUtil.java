package com.alratec.communication.sdk;

import com.lenovo.plugin.smarthome.aidl.ClockInfo;

import java.util.Calendar;

/**
 * When a gadget's clocks fire. A clock's time is "HH:mm"; its week holds days 1 (Monday) to 7
 * (Sunday), none for every day; status "0" is on.
 */
public class TimerUtil {

    /** The gadget's clock that is on and fires soonest from now, or null. */
    public static ClockInfo getFirstComeTimer(String gadgetId) {
        ClockInfo first = null;
        long best = Long.MAX_VALUE;
        for (ClockInfo c : DataPool.clockGetAll()) {
            if (gadgetId != null && gadgetId.equals(c.getGadgetId()) && "0".equals(c.getStatus())) {
                long wait = minutesUntil(c);
                if (wait < best) {
                    best = wait;
                    first = c;
                }
            }
        }
        return first;
    }

    /**
     * The day (1 Monday .. 7 Sunday) the clock fires next, as text; "" when that is today or
     * tomorrow, which the time alone tells.
     */
    public static String getFirstComeWeek(ClockInfo clock) {
        long wait = minutesUntil(clock);
        if (wait < 2 * 24 * 60 - minutesOfDay(Calendar.getInstance())) {
            return "";
        }
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, (int) wait);
        return String.valueOf(day(at));
    }

    /** The moment a calendar holds as UTC seconds, the cloud's time unit. */
    public static long getUtc(Calendar c) {
        return c.getTimeInMillis() / 1000;
    }

    private static int day(Calendar c) {
        int d = c.get(Calendar.DAY_OF_WEEK) - 1;
        return d == 0 ? 7 : d;
    }

    private static int minutesOfDay(Calendar c) {
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /** Minutes from now until the clock next fires. */
    private static long minutesUntil(ClockInfo clock) {
        String[] hm = clock.getTime().split(":");
        int at = Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
        Calendar now = Calendar.getInstance();
        int today = day(now);
        int nowMin = minutesOfDay(now);
        int[] week = clock.getWeek();
        for (int ahead = 0; ahead <= 7; ahead++) {
            int d = (today - 1 + ahead) % 7 + 1;
            if (ahead == 0 && at <= nowMin) {
                continue;
            }
            if (week == null || week.length == 0 || contains(week, d)) {
                return ahead * 24L * 60 + at - nowMin;
            }
        }
        return Long.MAX_VALUE;
    }

    private static boolean contains(int[] week, int d) {
        for (int w : week) {
            if (w == d) {
                return true;
            }
        }
        return false;
    }
}
