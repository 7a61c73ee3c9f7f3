package com.calverex.smart.activator.scan.qrcode;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.scankit.qrcode.activity.CaptureActivity;

/** Stand-in for the IoT platform's QR-scan entry (the platform SDK is not served here): opens the capture screen. */
public final class ScanManager {
    private ScanManager() {
    }

    public static void openScan(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }
}
