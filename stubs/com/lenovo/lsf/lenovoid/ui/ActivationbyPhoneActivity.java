package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;

/**
 * Stand-in for the account SDK's screen ActivationbyPhoneActivity: an empty screen (no account service here).
 */
public class ActivationbyPhoneActivity extends Activity {
}
