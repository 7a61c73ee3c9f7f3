package com.alratec.utils;

import java.io.File;

/**
 * Files of the downloaded device plug-ins.
 */
public class UrlUtils {

    /** Deletes dir with everything in it (a plug-in folder before its update is fetched). */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirWihtFile(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }
}
