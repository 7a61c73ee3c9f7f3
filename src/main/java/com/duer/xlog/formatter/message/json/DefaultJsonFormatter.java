package com.duer.xlog.formatter.message.json;

/**
 * JSON message formatter of the log (xLog's default).
 */
public class DefaultJsonFormatter extends com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter {
}
