package com.calverex.smart.ipc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alratec.TestUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of opening the camera panel's settings (README): a camera with its data points
 * in the platform's device cache, the panel routes to its SD card page, which prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsExample {
    @Test
    public void start() throws Exception {
        DeviceBean camera = new DeviceBean("camera-1", "", true);
        Object[] dps = {"sd_status", 1, "sd_storage", "31250000|4100000|27150000", "record_switch", true, "record_mode", "2", "sd_format", false};
        for (int i = 0; i < dps.length; i += 2) {
            camera.getDpCodes().put((String) dps[i], String.valueOf(101 + i / 2));
            camera.getDps().put(String.valueOf(101 + i / 2), dps[i + 1]);
        }
        ThingHomeSdk.addDevice(camera);
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(panel, "camera_storage?extra_camera_uuid=camera-1", null);
        Intent entry = shadowOf(panel).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(entry.getComponent().getClassName()).asSubclass(Activity.class), entry)
                .setup().get();
        TestUtil.waitFor(() -> TestUtil.texts(page.getWindow().getDecorView()).size() > 1);
        System.out.println("== " + page.getClass().getName());
        TestUtil.texts(page.getWindow().getDecorView()).forEach(System.out::println);
    }
}
