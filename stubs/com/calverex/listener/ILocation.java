package com.calverex.listener;

import com.calverex.stencil.bean.location.LocationParam;

/** Stand-in for the IoT platform's location source: started with an interval, stopped. */
public interface ILocation {
    void start(LocationParam param);

    void stop();
}
