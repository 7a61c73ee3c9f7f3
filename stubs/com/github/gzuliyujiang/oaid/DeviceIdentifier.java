package com.github.gzuliyujiang.oaid;

import android.content.Context;

/**
 * Stand-in for the OAID library's DeviceIdentifier (the library is not served here): the device
 * has no advertising-id service, so the OAID is empty.
 */
public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static String getOAID(Context context) {
        return "";
    }
}
