package com.calverex.netdiagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alratec.TestUtil;
import com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.DeviceLogChannel;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** B1: a device panel opens the network diagnosis of its device; the device's log is fetched and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckB1Test {
    private ActivityController<NetworkCheckActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private NetworkCheckActivity open(String devId, boolean online) {
        DeviceBean device = new DeviceBean(devId, "", online);
        device.getDpCodes().put("switch", "1");
        device.getDps().put("1", true);
        ThingHomeSdk.addDevice(device);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkCheckActivity.class).putExtra("devId", devId);
        controller = Robolectric.buildActivity(NetworkCheckActivity.class, intent).setup();
        return controller.get();
    }

    private static String state(NetworkCheckActivity screen) {
        TextView state = screen.findViewById(R.id.tv_net_state);
        return state.isShown() ? state.getText().toString() : "";
    }

    @Test
    public void b1OnlineDeviceChecksGoodAndItsLogIsUploaded() throws Exception {
        NetworkCheckActivity screen = open("dev-b1", true);
        TestUtil.waitFor(() -> "网络状况良好".equals(state(screen)));

        screen.findViewById(R.id.tv_upload_log).performClick();
        TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestUtil.waitFor(() -> "日志上传成功".equals(ShadowToast.getTextOfLatestToast()));
        File uploaded = DeviceLogChannel.UPLOADED.get(DeviceLogChannel.UPLOADED.size() - 1);
        assertEquals("1=true\n", new String(Files.readAllBytes(uploaded.toPath()), "UTF-8"));
    }

    @Test
    public void b1OfflineDeviceIsReportedAndHasNoLogToUpload() {
        NetworkCheckActivity screen = open("dev-b1-off", false);
        TestUtil.waitFor(() -> "网络状况异常".equals(state(screen)));
        assertTrue(TestUtil.texts(screen.getWindow().getDecorView()).contains("设备在线状态"));

        screen.findViewById(R.id.tv_upload_log).performClick();

        assertEquals("暂无可上传的日志", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_check_again).getVisibility());
    }
}
