package com.duer.xlog;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.printer.Printer;

/**
 * Entry of the log library: set up once, then log through a tagged logger (xLog's).
 */
public class XLog {

    public static void init(int logLevel, LogConfiguration configuration, Printer... printers) {
        com.elvishew.xlog.XLog.init(logLevel, configuration.configuration, printers);
    }

    public static Logger.Builder tag(String tag) {
        return com.elvishew.xlog.XLog.tag(tag);
    }
}
