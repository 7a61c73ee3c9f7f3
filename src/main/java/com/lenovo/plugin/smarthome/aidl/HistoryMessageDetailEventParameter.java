package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * A parameter of a message: an attribute (key, values, time it was reported) or a text with a link.
 */
public class HistoryMessageDetailEventParameter implements Serializable {
    private String key;
    private String[] value;
    private String attr_time;
    private String content;
    private String url;

    public String getKey() {
        return key;
    }

    public String[] getValue() {
        return value;
    }

    public String getAttrTime() {
        return attr_time;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
