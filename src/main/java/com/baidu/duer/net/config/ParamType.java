package com.baidu.duer.net.config;

/**
 * How POST parameters are sent: as a form, or as one string (JSON) body.
 */
public enum ParamType {
    form, string
}
