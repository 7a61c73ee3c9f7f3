package com.alratec.communication.sdk.message;

import java.io.Serializable;

/**
 * An opinion item the user can tick in the feedback page.
 */
public class CommentInfo implements Serializable {
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
