package com.duer.xlog.formatter.message.throwable;

/**
 * Throwable formatter of the log (xLog's default).
 */
public class DefaultThrowableFormatter extends com.elvishew.xlog.formatter.message.throwable.DefaultThrowableFormatter {
}
