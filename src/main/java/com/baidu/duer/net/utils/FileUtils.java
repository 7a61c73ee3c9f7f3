package com.baidu.duer.net.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders on the external storage for the net cache.
 */
public class FileUtils {

    public static String getSDRootPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createSDDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
