package com.baidu.duer.smartmate.chat.bean.message;

/**
 * One directive of a bot reply (what the device is told to do).
 */
public class Directive {
}
