package com.alratec.communication.sdk.message;

import java.io.Serializable;

/**
 * Feedback sent to the cloud: the ticked opinion items and the text.
 */
public class PostCommentInfo implements Serializable {
    private String[] commit_items;
    private String opinions;

    public void setCommit_items(String[] commit_items) {
        this.commit_items = commit_items;
    }

    public void setOpinions(String opinions) {
        this.opinions = opinions;
    }
}
