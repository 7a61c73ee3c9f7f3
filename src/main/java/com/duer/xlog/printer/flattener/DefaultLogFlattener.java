package com.duer.xlog.printer.flattener;

/**
 * Default one-line form of a log entry in a file (xLog's).
 */
public class DefaultLogFlattener extends com.elvishew.xlog.flattener.DefaultFlattener {
}
