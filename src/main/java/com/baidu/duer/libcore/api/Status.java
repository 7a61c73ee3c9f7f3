package com.baidu.duer.libcore.api;

/**
 * Status part of an API reply: code 0 is success, else msg says what went wrong.
 */
public class Status {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
