/*
 * Forwards the click-listener presence check straight to the given view.
 */
package skin.support.view;

import android.view.View;

public class ViewCompat {

    public static boolean hasClickListeners(View v) {
        return v.hasOnClickListeners();
    }
}
