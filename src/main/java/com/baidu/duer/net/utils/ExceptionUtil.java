package com.baidu.duer.net.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text of an exception with its stack trace, for the log.
 */
public class ExceptionUtil {

    public static String getExceptionMsg(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
