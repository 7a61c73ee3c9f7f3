package com.alratec.communication.sdk.message;

import java.io.Serializable;

/**
 * A person the user may share gadgets with: the id, name, relation tag, picture, and whether it is picked in a list.
 */
public class ShareUserInfo implements Serializable {
    private String share_user_id;
    private String name;
    private String tag;
    private String img_url;
    private transient boolean status;

    public String getShare_user_id() {
        return share_user_id;
    }

    public void setShare_user_id(String share_user_id) {
        this.share_user_id = share_user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImg_url() {
        return img_url;
    }

    /** Same as isStatus, read in Kotlin as the property status. */
    public boolean getStatus() {
        return status;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
