package com.jph.takephoto.app;

import android.app.Activity;

/**
 * Stand-in for the TakePhoto library's base screen; the app only names the class (log tag).
 */
public class TakePhotoActivity extends Activity {
}
