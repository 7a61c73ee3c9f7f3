package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the account SDK's device description sent with account requests.
 */
public class DeviceInfoUtil {
    public static String getDeviceInfo(Context context) {
        return "devicevendor=" + Build.MANUFACTURER + "&devicemodel=" + Build.MODEL + "&osversion=" + Build.VERSION.RELEASE
                + "&package=" + context.getPackageName();
    }
}
