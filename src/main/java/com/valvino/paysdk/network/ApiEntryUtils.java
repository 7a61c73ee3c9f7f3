package com.valvino.paysdk.network;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Transport encoding of the pay API's data field: the JSON payload travels Base64-encoded.
 */
public class ApiEntryUtils {

    public static String decryptData(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
