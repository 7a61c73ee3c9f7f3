package com.baidu.duer.libcore.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the module keeps files: the external (SD card) cache when it is mounted and writable.
 */
public class Storage {

    public Storage(Context context) {
    }

    /** True when external storage is mounted and writable. */
    public boolean isValidSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** External cache folder of the app, or the internal one when there is none. */
    public String getExtCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
