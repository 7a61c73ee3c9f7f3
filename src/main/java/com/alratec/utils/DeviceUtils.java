package com.alratec.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares what a web page asks to share (the mall's "share to WeChat"): its items, such as title,
 * description and link, go as one text to the system share window, where the user picks WeChat or
 * another app.
 */
public class DeviceUtils {
    private static DeviceUtils instance;

    public static synchronized DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }
        return instance;
    }

    public void showShareWindow(Activity activity, String[] data) {
        StringBuilder text = new StringBuilder();
        for (String item : data) {
            if (!TextUtils.isEmpty(item)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(item);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (data.length > 0 && !TextUtils.isEmpty(data[0])) {
            intent.putExtra(Intent.EXTRA_SUBJECT, data[0]);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
