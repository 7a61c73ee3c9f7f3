package com.calverex.stencil.location;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.bean.location.LocationParam;

/**
 * Stand-in for the IoT platform's system location service: GPS fixes of Android's location
 * manager, handed to the listener as they come, at the interval asked for.
 */
public class SystemLocationServiceImpl extends SystemLocationService {
    @Override
    public ILocation getLocationMap(Application application, ILocationManager listener) {
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        LocationListener updates = (Location fix) ->
                listener.onLocation(new LocationBean(fix.getLatitude(), fix.getLongitude()));
        return new ILocation() {
            @SuppressLint("MissingPermission")
            @Override
            public void start(LocationParam param) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, param.getInterval(), 0f,
                        updates, Looper.getMainLooper());
            }

            @Override
            public void stop() {
                manager.removeUpdates(updates);
            }
        };
    }
}
