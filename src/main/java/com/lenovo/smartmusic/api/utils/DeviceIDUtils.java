package com.lenovo.smartmusic.api.utils;

import java.util.UUID;

/**
 * The id this phone gives itself towards the music services, the same for the whole run.
 */
public class DeviceIDUtils {
    private static final String UUID_ID = UUID.randomUUID().toString();

    public static String getUUID() {
        return UUID_ID;
    }
}
