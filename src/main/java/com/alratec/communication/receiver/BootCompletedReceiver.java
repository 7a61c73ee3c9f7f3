/*
 * Starts the CommunicationMonitor service once the device finishes booting.
 */
package com.alratec.communication.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alratec.communication.service.CommunicationMonitor;
import com.alratec.communication.utils.Logger;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The log line is written before the action check, so it appears for every broadcast
            // this receiver gets.
            Logger.i2file("====================BootFinishReceiver Start Service!");
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                Intent sevice = new Intent(context, CommunicationMonitor.class);
                context.startService(sevice);
            }
        } catch (Exception e) {
            Logger.i2file("Can't start Service");
            e.printStackTrace();
        }
    }

}
