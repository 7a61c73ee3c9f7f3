package com.alratec.communication.sdk;

/** PROBE */
public class TimerUtil {
    public static com.alratec.communication.Zz getFirstComeTimer(Object... a) { return null; }
    public static com.alratec.communication.Zz getFirstComeWeek(Object... a) { return null; }
    public static com.alratec.communication.Zz getUtc(Object... a) { return null; }
}
