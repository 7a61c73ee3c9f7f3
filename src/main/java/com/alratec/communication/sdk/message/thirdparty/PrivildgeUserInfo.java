package com.alratec.communication.sdk.message.thirdparty;

import java.io.Serializable;

/**
 * The profile of the account: login name, nickname, picture, birthday, sex (1 male, 2 female), phones.
 * Fields left unset (null) are not sent, so an edit changes only what was set.
 */
public class PrivildgeUserInfo implements Serializable {
    private String login_name;
    private String nickname;
    private String head_img_url;
    private String birthday;
    private Integer sex;
    private String telephone;
    private Integer link_phone;

    public String getLoginName() {
        return login_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return head_img_url;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex == null ? 0 : sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /** 1 when a phone is bound to the account (its number is not edited here). */
    public int getLinkPhone() {
        return link_phone == null ? 0 : link_phone;
    }
}
