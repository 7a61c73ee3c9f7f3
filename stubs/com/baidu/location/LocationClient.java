/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no public registry serves.
 * There is no location service behind it: each start() hands the registered listeners one fix,
 * on the main thread, whose city is the setting "city" of the preferences file "location_stub"
 * (default 北京市).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Finds where the device is and tells the registered listeners. */
public class LocationClient {
    private static final String DEFAULT_CITY = "北京市";

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        final BDLocation location = new BDLocation(context.getSharedPreferences("location_stub", Context.MODE_PRIVATE)
                .getString("city", DEFAULT_CITY));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** The request options; this stand-in answers every start() with one fix whatever they are. */
    public void setLocOption(LocationClientOption option) {
    }

    public void stop() {
        started = false;
    }
}
