package com.alratec.communication.utils;

/** PROBE */
public class SharedpreferencesUtil {
    public static com.alratec.communication.Zz getBoolean(Object... a) { return null; }
    public static com.alratec.communication.Zz getLong(Object... a) { return null; }
    public static com.alratec.communication.Zz getString(Object... a) { return null; }
    public static com.alratec.communication.Zz saveBoolean(Object... a) { return null; }
    public static com.alratec.communication.Zz saveLong(Object... a) { return null; }
    public static com.alratec.communication.Zz saveString(Object... a) { return null; }
}
