package com.calverex.stencil.location;

import android.app.Application;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.api.service.MicroService;

/** Stand-in for the IoT platform's Google location service: no map or location service is on this host. */
public abstract class GoogleLocationService extends MicroService {
    public abstract ILocation getGoogleMap(Application application, ILocationManager listener);
}
