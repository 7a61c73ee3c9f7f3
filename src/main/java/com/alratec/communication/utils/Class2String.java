package com.alratec.communication.utils;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the JSON text of websocket messages piece by piece: each call gives one "key":value
 * member followed by the given separator.
 */
public class Class2String {
    private static final AtomicInteger SEQUENCE = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    /** A new sequence id for a request; replies carry it back. */
    public static int makeSequence() {
        return SEQUENCE.incrementAndGet();
    }

    public static String makeJsonString(String key, String val, String separator) {
        return JSONObject.quote(key) + ":" + (val == null ? "null" : JSONObject.quote(val)) + separator;
    }

    public static String makeJsonString(String key, int val, String separator) {
        return JSONObject.quote(key) + ":" + val + separator;
    }

    public static String makeJsonString(String key, String[] val, String separator) {
        return JSONObject.quote(key) + ":" + array(val, false) + separator;
    }

    /** Like the array form of makeJsonString, with each value URL-encoded. */
    public static String makeJsonStringForUrl(String key, String[] val, String separator) {
        return JSONObject.quote(key) + ":" + array(val, true) + separator;
    }

    /** "key": followed by json, which is already JSON text. */
    public static String object2JsonString(String key, String json, String separator) {
        return JSONObject.quote(key) + ":" + json + separator;
    }

    private static String array(String[] val, boolean urlEncode) {
        if (val == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < val.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            String v = val[i];
            if (v != null && urlEncode) {
                try {
                    v = URLEncoder.encode(v, "UTF-8");
                } catch (Exception e) {
                    // UTF-8 is always there
                }
            }
            sb.append(v == null ? "null" : JSONObject.quote(v));
        }
        return sb.append(']').toString();
    }
}
