package com.calverex.smart.scankit.qrcode.activity;

import android.app.Activity;

/** Stand-in for the IoT platform's QR-code capture screen (the platform SDK is not served here): no camera, an empty screen. */
public class CaptureActivity extends Activity {
}
