package com.calverex.listener;

import com.calverex.stencil.bean.location.LocationBean;

/** Stand-in for the IoT platform's location listener: told each fix. */
public interface ILocationManager {
    void onLocation(LocationBean bean);
}
