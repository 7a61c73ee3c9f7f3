package com.alratec.communication.sdk.message.speaker;

import java.io.Serializable;

/**
 * A kind of news the speaker's alarm can read, with its sub-types.
 */
public class NewsTypeInfo implements Serializable {
    private String name;
    private java.util.List<String> list_types;

    public String getName() {
        return name;
    }

    public java.util.List<String> getListTypes() {
        return list_types;
    }
}
