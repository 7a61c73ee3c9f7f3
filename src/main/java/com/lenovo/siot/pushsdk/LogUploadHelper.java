package com.lenovo.siot.pushsdk;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Push log: each push event is appended, with its time, to a file in the app's files folder that
 * is uploaded with the device logs.
 */
public class LogUploadHelper {
    private static final String TAG = "pushSDK";
    private static final String LOG_FILE = "push_messages.log";

    public static synchronized void savePushMessages(String message) {
        Log.d(TAG, String.valueOf(message));
        if (LvPushManager.context == null) {
            return;
        }
        File file = new File(LvPushManager.context.getFilesDir(), LOG_FILE);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + message + "\n");
        } catch (IOException e) {
            Log.e(TAG, "save push message failed", e);
        }
    }
}
