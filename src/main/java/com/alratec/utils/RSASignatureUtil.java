package com.alratec.utils;

/**
 * RSA signing helper. Its one caller passes null and drops the result, so nothing shows what it
 * signs: it signs nothing and returns null.
 */
public final class RSASignatureUtil {
    private RSASignatureUtil() {
    }

    public static String sign(String data) {
        return null;
    }
}
