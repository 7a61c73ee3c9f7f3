package com.alratec.communication.sdk.message.recommendscene;

/** PROBE */
public class GadgetTypeIdsInfo {
    public GadgetTypeIdsInfo(Object... a) {}
    public GadgetTypeIdsInfo() {}
    public com.alratec.communication.Zz fromString(Object... a) { return null; }
    public com.alratec.communication.Zz getGadget_type_id(Object... a) { return null; }
    public com.alratec.communication.Zz getShop_url(Object... a) { return null; }
}
