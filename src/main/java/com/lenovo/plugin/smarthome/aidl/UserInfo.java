package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * A user as the cloud describes it: the signed-in one, or one a gadget is shared with (nickname
 * and picture). sort is how the user orders devices: "0" as arranged, "1" most used first.
 */
public class UserInfo implements Serializable {
    private String userId;
    private String userName;
    private String nick_name;
    private String img_url;
    private String sort;

    public String getNick_name() {
        return nick_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getSort() {
        return sort;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
