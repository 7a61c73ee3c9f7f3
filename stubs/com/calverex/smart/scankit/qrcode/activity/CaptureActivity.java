package com.calverex.smart.scankit.qrcode.activity;

import com.calverex.smart.multimedia.qrcode.ScanQRCodeActivity;

/**
 * Stand-in for the IoT platform's QR-code capture screen (the platform SDK is not served here):
 * the scan module's capture screen; no pairing behind it, so a code read goes to no one.
 */
public class CaptureActivity extends ScanQRCodeActivity {
}
