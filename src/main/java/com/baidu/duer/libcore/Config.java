/*
 * Process-wide debug switch, read when configuring networking and validating request arguments.
 */
package com.baidu.duer.libcore;

public class Config {

    public static boolean isDebug = false;

}
