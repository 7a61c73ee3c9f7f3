package com.calverex.smart.activator.home.entrance.activity;

import android.app.Activity;

/** Stand-in for the IoT platform's device-pairing entry screen (the platform SDK is not served here): an empty screen. */
public class ActivatorHomeActivity extends Activity {
}
