package com.alratec;

import com.alratec.base.BaseApplication;
import com.alratec.communication.utils.MiscUtils;
import com.alratec.utils.SharedPreferencesUtils;

import cloud.CloudServer;

/**
 * The application as the tests run it: before it starts, the cloud stand-in is running on this
 * machine and the app's server setting points at it.
 */
public class CloudTestApplication extends BaseApplication {
    public static CloudServer cloud;

    @Override
    public void onCreate() {
        try {
            if (cloud == null) {
                cloud = new CloudServer();
                cloud.start(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SharedPreferencesUtils.setParam(this, MiscUtils.KEY_SERVER_ADDR, cloud.address());
        super.onCreate();
    }
}
