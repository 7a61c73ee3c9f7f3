package com.calverex.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alratec.TestUtil;
import com.calverex.smart.camera.floatwindow.R;
import com.calverex.smart.camera.floatwindow.utils.FloatWindowManager;
import com.calverex.smart.camera.floatwindow.view.FloatLayout;
import com.calverex.smart.camera.floatwindow.view.FloatMonitor;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** B3: a page opens a camera's float window; it plays the camera, grows on a double tap and closes. */
@RunWith(RobolectricTestRunner.class)
public class CameraFloatWindowB3Test {
    private ActivityController<Activity> page;

    @After
    public void tearDown() {
        FloatWindowManager.INSTANCE.closeFloatWindow();
        page.pause().stop().destroy();
    }

    private FloatLayout open(String devId, boolean online) {
        ThingHomeSdk.addDevice(new DeviceBean(devId, "", online));
        page = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(FloatWindowManager.showFloatWindow(page.get(), devId, 16f / 9f));
        List<View> windows = windows();
        return (FloatLayout) windows.get(windows.size() - 1);
    }

    private static List<View> windows() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    private static void tap(View view, long at) {
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void b3OnlineCameraPlaysGrowsOnDoubleTapAndCloses() {
        FloatLayout window = open("cam-b3", true);
        FloatMonitor monitor = (FloatMonitor) ((android.view.ViewGroup) window.findViewById(R.id.tcv_float_camera)).getChildAt(0);
        TestUtil.waitFor(monitor::isPlaying);
        int small = window.getLayoutParams().width;

        long now = SystemClock.uptimeMillis();
        tap(window.findViewById(R.id.view_float_camera), now);
        tap(window.findViewById(R.id.view_float_camera), now + 100);
        assertTrue(window.getLayoutParams().width > small);

        window.findViewById(R.id.view_float_close).performClick();
        assertFalse(windows().contains(window));
    }

    @Test
    public void b3UnreachableCameraShowsTheConnectionError() {
        FloatLayout window = open("cam-b3-off", false);
        TestUtil.waitFor(() -> window.findViewById(R.id.tv_float_loading_error).getVisibility() == View.VISIBLE);
        assertEquals("摄像机连接失败", ((android.widget.TextView) window.findViewById(R.id.tv_float_loading_error)).getText().toString());
    }
}
