/*
 * Listens for package removed, replaced and added broadcasts and logs out through Commander when
 * the affected package is one fixed package name. Other packages and other actions are ignored.
 */
package com.alratec.communication.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alratec.communication.sdk.Commander;

public class AppUninstallReceiver extends BroadcastReceiver {

    /**
     * All three actions share this one check. The whole data string must match exactly, so a null
     * data string never matches.
     */
    private void onPackageChanged(Intent intent) {
        // package broadcasts carry the data as "package:<name>"
        String str = intent.getDataString();
        if ("package:com.lenovo.octopus".equals(str)) {
            Commander.logout();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            onPackageChanged(intent);
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
            onPackageChanged(intent);
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            onPackageChanged(intent);
        }

    }
}
