package com.alratec.utils;

import com.alratec.base.BaseApplication;

import java.io.File;

/**
 * New files of the printer pages in the app's cache.
 */
public class NewFileUtils {

    /** A new file in the app's cache named by the time now, e.g. "1700000000000.jpg". */
    public static File createTimestampedFile(String suffix) {
        File dir = new File(BaseApplication.getAppContext().getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + suffix);
    }
}
