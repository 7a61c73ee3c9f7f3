package com.calverex.smart.migration.bean;

/**
 * A gateway the sub-devices can move to: its id, name, device code and whether it is picked.
 */
public class GatewayBean {
    public String devId;
    public String name;
    public String devCode;
    public boolean selected;
}
