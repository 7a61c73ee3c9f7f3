package com.alratec.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands a code read by the scan page back to the page that asked for the scan (the web pages'
 * scan request): the text goes back as the "scanResult" extra of a RESULT_OK and the scan page
 * closes.
 */
public class ZxingUtil {
    private static final String KEY_SCAN_RESULT = "scanResult";
    private static ZxingUtil instance;

    public static synchronized ZxingUtil getInstance() {
        if (instance == null) {
            instance = new ZxingUtil();
        }
        return instance;
    }

    public void handleDecodeResult(Activity activity, String result) {
        Intent data = new Intent();
        data.putExtra(KEY_SCAN_RESULT, result);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
