package com.calverex.smart.camera;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.alratec.TestUtil;
import com.calverex.smart.camera.floatwindow.R;
import com.calverex.smart.camera.floatwindow.utils.FloatWindowManager;
import com.calverex.smart.camera.floatwindow.view.FloatMonitor;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * The host's part of the camera float window (README): a camera in the platform's device cache,
 * a page opens its float window; prints the window's size and whether the camera plays in it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowExample {
    @Test
    public void start() {
        ThingHomeSdk.addDevice(new DeviceBean("camera-1", "", true));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FloatWindowManager.showFloatWindow(page, "camera-1", 16f / 9f);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(page.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View window = windows.get(windows.size() - 1);
        FloatMonitor monitor = (FloatMonitor) ((android.view.ViewGroup) window.findViewById(R.id.tcv_float_camera)).getChildAt(0);
        TestUtil.waitFor(monitor::isPlaying);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        System.out.println("== float window " + params.width + "x" + params.height + " px at " + params.x + "," + params.y
                + ", camera-1 playing: " + monitor.isPlaying());
        FloatWindowManager.INSTANCE.closeFloatWindow();
    }
}
