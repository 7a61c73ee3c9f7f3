package com.lenovo.lps.reaper.sdk.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's event parameters (no analytics service here): the extra
 * name/value pairs of one event.
 */
public class ParamMap {
    private final Map<String, String> extras = new LinkedHashMap<>();

    public void putExtra(String name, String value) {
        extras.put(name, value);
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
