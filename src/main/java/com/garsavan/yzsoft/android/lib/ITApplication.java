/*
 * On process start, installs MultiDex and then passes the application to AndroidLib.init.
 */
package com.garsavan.yzsoft.android.lib;

import android.app.Application;

import androidx.multidex.MultiDex;

public class ITApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        AndroidLib.init(this);
    }
}
