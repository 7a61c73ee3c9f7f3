package com.alratec.communication.base;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Base of the cloud message beans that read themselves from org.json objects.
 */
public class BaseInfo implements Serializable {

    /**
     * The value of key as text, or null when the key is missing or null; numbers and booleans
     * come back as their text ("25", "true").
     */
    protected String getStringValue(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    /** Each element of the array as text; null for a null array. */
    protected String[] array2String(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            values[i] = array.optString(i, null);
        }
        return values;
    }
}
