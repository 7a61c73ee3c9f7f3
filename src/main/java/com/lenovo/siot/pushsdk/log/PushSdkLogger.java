package com.lenovo.siot.pushsdk.log;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

/**
 * The push SDK's logger: a tagged printer of the Logger library.
 */
public class PushSdkLogger {

    public static Printer t(String tag) {
        return Logger.t(tag);
    }
}
