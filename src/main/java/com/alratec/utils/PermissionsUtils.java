package com.alratec.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Checks of the phone services that device setup needs.
 */
public class PermissionsUtils {

    /** True when the location service (GPS or network) is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
