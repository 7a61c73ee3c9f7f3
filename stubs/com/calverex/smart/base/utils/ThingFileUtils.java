package com.calverex.smart.base.utils;

import java.io.File;

/** Stand-in for the IoT platform's file helpers. */
public final class ThingFileUtils {
    private ThingFileUtils() {
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static long getFileLength(String path) {
        return path == null ? 0 : new File(path).length();
    }
}
