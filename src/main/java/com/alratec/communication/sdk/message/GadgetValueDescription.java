/*
 * Holds one list of value strings read from a JSON array. Its count and indexed lookup also work
 * when the list was never filled.
 */
package com.alratec.communication.sdk.message;

import java.io.Serializable;

import org.json.JSONArray;

public class GadgetValueDescription implements Serializable {
    protected String[] value = null;

    /**
     * Skips the input unless the tag matches. A null or empty array leaves value null. An
     * exception from getString reaches the caller and leaves value only partly filled.
     */
    void fromString(Object obj, String stype) throws Exception {
        if (!("GadgetValueDescription".equals(stype))) {
            return;
        }
        JSONArray jsonarr = (JSONArray) obj;

        if ((jsonarr != null) && (jsonarr.length() > 0)) {
            value = new String[jsonarr.length()];
            for (int i = 0; i < jsonarr.length(); i++) {
                value[i] = jsonarr.getString(i);
            }
        }
    }

    public int getValueNumber() {
        if (value == null)
            return 0;
        else
            return value.length;
    }

    /**
     * Returns null instead of throwing when nothing was read or i is at or past the end. For
     * example, with two values, i = 2 gives null.
     */
    public String getValues(int i) {
        if (value == null || i >= value.length) {
            return null;
        }
        return value[i];
    }

    public String[] getValues() {
        return value;
    }

}
