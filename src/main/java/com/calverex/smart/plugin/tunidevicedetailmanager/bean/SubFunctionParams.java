package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import java.util.Map;

/** A change of a device-detail sub-function sent to the page: shown or hidden, and its data. */
public class SubFunctionParams {
    public String id;
    public boolean isHide;
    public Map<String, Object> data;
}
