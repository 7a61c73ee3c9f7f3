package com.calverex.smart.scankit.qrcode.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.multimedia.qrcode.ScanQRCodeActivity;

/**
 * Stand-in for the IoT platform's QR-code capture screen (the platform SDK is not served here):
 * the scan module's capture screen; no pairing behind it, so a code read is taken for a sign-in
 * code that another device shows, and goes to the host's authorisation page as its token.
 */
public class CaptureActivity extends ScanQRCodeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResultListener((activity, code) -> {
            if (code != null) {
                activity.startActivity(new Intent().setClassName(activity, "com.alratec.ui3.activity.TyQrAuthActivity")
                        .putExtra("token", code));
            }
        });
    }
}
