// Stand-in for the glasses SDK's logger: message and value on one line of android.util.Log.
package logging;

import android.util.Log;

public class LogUtil2 {

    public static void log(String msg, Object value, String tag) {
        Log.d(tag, msg + value);
    }
}
