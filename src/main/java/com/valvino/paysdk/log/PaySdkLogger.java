package com.valvino.paysdk.log;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

/**
 * The pay SDK's logger: a tagged printer of the Logger library.
 */
public class PaySdkLogger {

    public static Printer t(String tag) {
        return Logger.t(tag);
    }
}
