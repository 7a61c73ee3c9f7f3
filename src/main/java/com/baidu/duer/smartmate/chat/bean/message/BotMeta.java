/*
 * Bot type, version and description, in private fields with no accessors.
 */
package com.baidu.duer.smartmate.chat.bean.message;

public class BotMeta {
    private String type;
    private String version;
    private String description;
}
