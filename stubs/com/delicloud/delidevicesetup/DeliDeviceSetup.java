package com.delicloud.delidevicesetup;

import com.delicloud.delidevicesetup.callback.OnDeliAuthStatusCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Deli device-setup SDK (Bluetooth setup of Dolphin printers): one printer in
 * setup mode takes a non-empty pre-authorisation code and wifi settings; no device is behind it.
 */
public class DeliDeviceSetup {
    /** Codes the printer took, newest last. */
    public static final List<String> preAuthCodes = new ArrayList<>();
    /** Whether a printer is in setup mode. */
    public static boolean printerPresent = true;

    public static void sendPreAuthCode(final String code, final int timeoutInSeconds, final OnDeliAuthStatusCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!printerPresent) {
                    callback.onAuthFailed(-1, "device not found");
                } else if (timeoutInSeconds <= 0) {
                    callback.onAuthFailed(-2, "timeout");
                } else if (code == null || code.isEmpty()) {
                    callback.onAuthFinished(3);
                } else {
                    synchronized (preAuthCodes) {
                        preAuthCodes.add(code);
                    }
                    callback.onAuthFinished(0);
                }
            }
        }).start();
    }

    /** Joins the printer to a wifi network; the answer is 0 on success. */
    public static void connectToWifi(String ssid, String password, int timeoutInSeconds, final ResultListener listener) {
        final int code = !printerPresent ? -1 : (ssid == null || ssid.isEmpty() || timeoutInSeconds <= 0) ? -3 : 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(code);
            }
        }).start();
    }

    public static void exit() {
    }

    /** Answer of a setup step. */
    public interface ResultListener {
        void onResult(int code);
    }
}
