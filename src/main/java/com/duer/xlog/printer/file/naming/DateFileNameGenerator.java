package com.duer.xlog.printer.file.naming;

/**
 * Log file names by date (xLog's).
 */
public class DateFileNameGenerator extends com.elvishew.xlog.printer.file.naming.DateFileNameGenerator {
}
