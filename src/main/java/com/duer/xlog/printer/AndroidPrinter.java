package com.duer.xlog.printer;

/**
 * Printer that writes log lines with android.util.Log (xLog's).
 */
public class AndroidPrinter extends com.elvishew.xlog.printer.AndroidPrinter {
}
