package com.alratec.communication.sdk;

/** PROBE */
public class ZipUtil {
    public static com.alratec.communication.Zz unZipFolder(Object... a) { return null; }
}
