package com.alratec.bean;

/**
 * The "add device" cell at the end of a room's device grid.
 */
public class AddDeviceBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
