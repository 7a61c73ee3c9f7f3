package com.duer.xlog.formatter.message.xml;

/**
 * XML message formatter of the log (xLog's default).
 */
public class DefaultXmlFormatter extends com.elvishew.xlog.formatter.message.xml.DefaultXmlFormatter {
}
