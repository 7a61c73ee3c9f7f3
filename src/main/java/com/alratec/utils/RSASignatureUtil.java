package com.alratec.utils;

/**
 * RSA signing helper. Its one member left here, d, has an obfuscated name; its one caller passes
 * null and drops the result, so nothing shows what it signs: it signs nothing and returns null.
 */
public final class RSASignatureUtil {
    private RSASignatureUtil() {
    }

    public static String d(String data) {
        return null;
    }
}
