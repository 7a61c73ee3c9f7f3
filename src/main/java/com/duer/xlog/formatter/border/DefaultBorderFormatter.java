package com.duer.xlog.formatter.border;

/**
 * Border formatter of the log (xLog's default).
 */
public class DefaultBorderFormatter extends com.elvishew.xlog.formatter.border.DefaultBorderFormatter {
}
