package com.alratec.communication.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.MiscUtils;

/**
 * Background service that keeps the link to the cloud: on start it brings up Commander's
 * services for the chosen server, so pushes keep arriving without a screen open.
 */
public class CommunicationMonitor extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i2file("CommunicationMonitor start");
        Commander.initServices(this, MiscUtils.getServerAbbreviation(), false);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
