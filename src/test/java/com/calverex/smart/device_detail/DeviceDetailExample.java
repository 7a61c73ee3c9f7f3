package com.calverex.smart.device_detail;

import android.app.Activity;
import android.content.Intent;

import com.alratec.TestUtil;
import com.calverex.smart.archer.ArcherContainerActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The host's part of the device-detail cells (README): a device with firmware updates in the
 * platform's device cache and a newer firmware in its cloud, the platform's device-detail page
 * for it; prints what the cells show.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailExample {
    @Test
    public void start() {
        DeviceBean device = new DeviceBean("plug-1", "", true);
        device.otaUpgradeModes = Collections.singletonList(0);
        ThingHomeSdk.addDevice(device);
        AbsOtaCallerService.publishFirmware("plug-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArcherContainerActivity.class).putExtra("devId", "plug-1");
        Activity page = Robolectric.buildActivity(ArcherContainerActivity.class, intent).setup().get();
        TestUtil.waitFor(() -> TestUtil.texts(page.getWindow().getDecorView()).size() > 1);
        System.out.println("== " + page.getClass().getName());
        TestUtil.texts(page.getWindow().getDecorView()).forEach(System.out::println);
    }
}
