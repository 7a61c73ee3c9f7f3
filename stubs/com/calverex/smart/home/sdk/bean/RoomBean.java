package com.calverex.smart.home.sdk.bean;

/** Stand-in for the IoT platform SDK's room of a home: its name. */
public class RoomBean {
    private final String name;

    public RoomBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
