package com.baidu.duer.net.result;

/**
 * Turns a response body into the object the caller gets.
 */
public interface NetParser {
    Object parse(String result);
}
