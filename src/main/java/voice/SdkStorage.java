/*
 * Holds an app context used to read and write strings in a private preferences file and to build a
 * storage directory path. Every method tolerates a null context: reads return an empty string,
 * writes are skipped, and the path is reduced to the folder suffix alone.
 */
package voice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.doubaosdk.doubaoagentsdk.utils.SobLog;

import java.io.File;

public final class SdkStorage {
    public Context context;
    public static SdkStorage instance;

    public String storagePath;

    public static SdkStorage getInstance() {
        if (instance == null) {
            instance = new SdkStorage();
        }
        return instance;
    }

    public String getString(String audioSrc) {
        SobLog.i("SpUtils", "mContext--" + context);
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("hs_sdk_share",
                Context.MODE_PRIVATE).getString(audioSrc, "");
    }

    public void putString(String key, String value) {
        SobLog.i("SpUtils", "mContext--" + context);
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("hs_sdk_share",
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply makes the value visible in memory at once and writes it to disk in the background.
        editor.apply();
    }

    public String getStoragePath() {
        // Computed once and cached; a path built while context was null stays as just the suffix
        // even after context is set.
        if (TextUtils.isEmpty(storagePath)) {
            StringBuilder sb = new StringBuilder();
            String pathName;
            if (context == null) {
                pathName = "";
            } else {
                File externalStorageDir;
                String state = Environment.getExternalStorageState();
                // The external files directory is used only when storage is mounted and the
                // directory is available; otherwise the internal files directory is used.
                if (!state.equals(Environment.MEDIA_MOUNTED) || (externalStorageDir = context.getExternalFilesDir(null)) == null) {
                    externalStorageDir = context.getFilesDir();
                }
                pathName = externalStorageDir.getAbsolutePath();
            }
            storagePath = sb.append(pathName).append("/startburstsdk/").toString();
        }
        return storagePath;
    }

}
