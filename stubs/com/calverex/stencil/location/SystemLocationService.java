package com.calverex.stencil.location;

import android.app.Application;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.api.service.MicroService;

/** Stand-in for the IoT platform's System location service: no map or location service is on this host. */
public abstract class SystemLocationService extends MicroService {
    public abstract ILocation getLocationMap(Application application, ILocationManager listener);
}
