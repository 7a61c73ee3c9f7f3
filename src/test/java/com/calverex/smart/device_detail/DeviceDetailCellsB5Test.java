package com.calverex.smart.device_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alratec.TestUtil;
import com.calverex.smart.archer.ArcherContainerActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

/** B5: the device-detail page shows the offline-warning header and the firmware row, which tells a newer firmware and upgrades. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailCellsB5Test {
    private ActivityController<ArcherContainerActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private ArcherContainerActivity open(String devId, boolean shared) {
        DeviceBean device = new DeviceBean(devId, "", true);
        device.isShare = shared;
        device.otaUpgradeModes = Collections.singletonList(0);
        ThingHomeSdk.addDevice(device);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArcherContainerActivity.class).putExtra("devId", devId);
        controller = Robolectric.buildActivity(ArcherContainerActivity.class, intent).setup();
        return controller.get();
    }

    private static List<String> texts(ArcherContainerActivity page) {
        return TestUtil.texts(page.getWindow().getDecorView());
    }

    @Test
    public void b5NewerFirmwareShowsTheRedDotAndUpgradingClearsIt() {
        AbsOtaCallerService.publishFirmware("dev-b5");
        ArcherContainerActivity page = open("dev-b5", false);
        TestUtil.waitFor(() -> texts(page).contains("检查固件升级"));
        assertEquals(List.of("设备离线提醒", "检查固件升级"), texts(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_red_dot).getVisibility());

        ((View) page.findViewById(R.id.menu_list_title).getParent()).performClick();
        assertEquals(OTACheckStatusEnum.NO_NEW_VERSION, AbsOtaCallerService.checkStatus("dev-b5"));

        controller.pause().resume();
        TestUtil.waitFor(() -> texts(page).contains("已是最新版本"));
        assertEquals(View.GONE, page.findViewById(R.id.iv_red_dot).getVisibility());
    }

    @Test
    public void b5SharedDeviceHasNoFirmwareRow() {
        AbsOtaCallerService.publishFirmware("dev-b5-shared");
        ArcherContainerActivity page = open("dev-b5-shared", true);
        TestUtil.waitFor(() -> texts(page).contains("设备离线提醒"));
        assertFalse(texts(page).contains("检查固件升级"));
        assertTrue(texts(page).size() == 1);
    }
}
