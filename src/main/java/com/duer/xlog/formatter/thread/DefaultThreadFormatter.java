package com.duer.xlog.formatter.thread;

/**
 * Thread-info formatter of the log (xLog's default).
 */
public class DefaultThreadFormatter extends com.elvishew.xlog.formatter.thread.DefaultThreadFormatter {
}
