package com.baidu.duer.libcore;

import android.app.Application;

/**
 * Application base of the duer modules: watches whether the app is in the foreground.
 */
public class CoreApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LifecycleMonitor.getInstance().registerLifecycleCallbacks(this, null);
    }
}
