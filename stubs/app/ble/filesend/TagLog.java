// Stand-in for the glasses SDK's file-send logger: message and value on one line of android.util.Log.
package app.ble.filesend;

import android.util.Log;

public class TagLog {

    public static void concatLog(String msg, String value, String tag) {
        Log.d(tag, msg + value);
    }
}
