package com.orange.note.common.utils;

import com.alratec.base.BaseApplication;

import java.io.File;
import java.util.UUID;

/**
 * Files the notes module writes: downloaded pictures and exported documents, in the app's
 * storage.
 */
public final class FileUtil {
    private FileUtil() {
    }

    private static File dir(String name) {
        File dir = new File(BaseApplication.getAppContext().getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static File newImageFile() {
        return newImageFile(".png");
    }

    public static File newImageFile(String suffix) {
        return new File(dir("images"), UUID.randomUUID() + suffix);
    }

    /** The path of an exported document by its name (a PDF). */
    public static String getDocFilePath(String name) {
        String base = name == null || name.isEmpty() ? String.valueOf(System.currentTimeMillis()) : name;
        return new File(dir("docs"), base + ".pdf").getAbsolutePath();
    }

    /** The last part of the path. */
    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }
}
