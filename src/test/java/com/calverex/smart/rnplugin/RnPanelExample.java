package com.calverex.smart.rnplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.panel.reactnative.RNPanelHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * README example of the React Native plugins (B32/B33): the host's part, a panel page for a
 * camera whose JS calls the native modules and shows the switch and the camera player; prints
 * what comes back and what JS is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RnPanelExample {
    @Test
    public void start() throws Exception {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("devId", "camera-1")).setup();
        RNPanelHost host = new RNPanelHost(page.get());
        for (String method : new String[] {"readThemeData", "isMusicActive"}) {
            String module = method.equals("isMusicActive") ? "TYRCTThirdMusicControl" : "TYRCTThemeManager";
            host.call(module, method, (Callback) a -> System.out.println(
                    module + "." + method + " -> " + Arrays.toString(a)), null);
        }
        WritableMap props = Arguments.createMap();
        props.putBoolean("value", true);
        View toggle = host.createView("TYRCTSwitch", props);
        ThingCameraView player = (ThingCameraView) host.createView("TYRCTTuyaCameraPlayer", Arguments.createMap());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("TYRCTSwitch checked: " + ((Checkable) toggle).isChecked());
        System.out.println("TYRCTTuyaCameraPlayer video view for " + ((View) player.createdView()).getContentDescription());
        toggle.performClick();
        player.performClick();
        System.out.println("sent to JS: " + host.sentToJs);
        host.destroy();
        page.destroy();
    }
}
