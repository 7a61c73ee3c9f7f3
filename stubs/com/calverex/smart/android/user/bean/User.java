package com.calverex.smart.android.user.bean;

/** Stand-in for the IoT platform SDK's user: its id. */
public class User {
    private final String uid;

    public User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
