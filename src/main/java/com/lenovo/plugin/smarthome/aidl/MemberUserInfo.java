package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * The member profile of the user: name, gender, birthday (year, month, day) and picture; base64_imag carries a new picture.
 */
public class MemberUserInfo implements Serializable {
    private String username;
    private String gender;
    private String birthyear;
    private String birthmonth;
    private String birthday;
    private String imgurl;
    private String base64_imag;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthyear() {
        return birthyear;
    }

    public String getBirthmonth() {
        return birthmonth;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setBase64Imag(String base64_imag) {
        this.base64_imag = base64_imag;
    }

    /** Sets year, month and day from a date written as year-month-day ("1990-05-21"). */
    public void setWholeBirthday(String date) {
        String[] parts = date == null ? new String[0] : date.split("[-/.]");
        if (parts.length == 3) {
            birthyear = parts[0];
            birthmonth = parts[1];
            birthday = parts[2];
        }
    }
}
