package com.alratec.communication.utils;

/** PROBE */
public class SecurityTool {
    public static com.alratec.communication.Zz decryptionIntentGetExtraData(Object... a) { return null; }
    public static com.alratec.communication.Zz encryptIntentPutExtraData(Object... a) { return null; }
    public static com.alratec.communication.Zz fromHex(Object... a) { return null; }
    public static com.alratec.communication.Zz toHex(Object... a) { return null; }
}
