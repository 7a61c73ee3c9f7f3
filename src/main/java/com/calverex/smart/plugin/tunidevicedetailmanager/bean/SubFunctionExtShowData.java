package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import java.util.Map;

/** A device-detail sub-function (id) and its data: asked with the device, answered with its state. */
public class SubFunctionExtShowData {
    public String id;
    public Map<String, Object> data;
}
