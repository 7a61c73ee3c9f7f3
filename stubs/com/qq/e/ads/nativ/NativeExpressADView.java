// Stand-in for the GDT ad SDK: a loaded express ad view (never loaded here).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

public class NativeExpressADView extends FrameLayout {

    /** What the ad shows (2 = video). */
    public interface BoundData {
        int getAdPatternType();
    }

    public NativeExpressADView(Context context) {
        super(context);
    }

    public int getECPM() {
        return 0;
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }

    public BoundData getBoundData() {
        return () -> 0;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void render() {
    }

    public void destroy() {
    }
}
