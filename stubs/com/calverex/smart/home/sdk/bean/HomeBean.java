package com.calverex.smart.home.sdk.bean;

/**
 * Stand-in for the IoT platform SDK's home (the platform SDK is not served here): its id, name and
 * the user's role in it (2 owner, 1 admin, 0 member).
 */
public class HomeBean {
    private final long homeId;
    private final String name;
    private final int role;

    public HomeBean(long homeId, String name, int role) {
        this.homeId = homeId;
        this.name = name;
        this.role = role;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }
}
