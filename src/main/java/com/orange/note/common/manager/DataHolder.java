package com.orange.note.common.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects from one screen to the next under a key (a screen receives the key in its
 * extras); each object is given out once.
 */
public final class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();

    private final Map<String, Object> data = new HashMap<>();

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setData(String key, Object value) {
        data.put(key, value);
    }

    /** The object put under the key, removed from here; null when there is none. */
    public synchronized Object getData(String key) {
        return data.remove(key);
    }
}
