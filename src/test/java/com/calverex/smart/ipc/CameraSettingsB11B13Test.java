package com.calverex.smart.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alratec.TestUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.middleware.CameraDevice;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudAIDetectConfigActivity;
import com.calverex.smart.ipc.panelmore.activity.DoorbellMessageActivity;
import com.calverex.smart.ipc.panelmore.activity.DoorbellMessageLengthActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * B11: the camera "more settings" screens, routed to as the camera panel does, send the choice
 * to the camera; B13: the cloud AI-detection screen keeps the camera's setting in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CameraSettingsB11B13Test {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** A camera of the platform's device cache with its data points (code, value pairs). */
    static void camera(String devId, boolean online, Object... dps) {
        DeviceBean camera = new DeviceBean(devId, "", online);
        for (int i = 0; i < dps.length; i += 2) {
            camera.getDpCodes().put((String) dps[i], String.valueOf(100 + i));
            camera.getDps().put(String.valueOf(100 + i), dps[i + 1]);
        }
        ThingHomeSdk.addDevice(camera);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private Activity route(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(host, url, null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void tapRow(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    private static List<String> texts(Activity screen) {
        return TestUtil.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void b11TalkModeRoutedFromThePanelIsSentToTheCamera() {
        camera("cam-b11-talk", true, "talk_mode", "1");
        Activity screen = route("camera_talk_mode?extra_camera_uuid=cam-b11-talk");
        assertEquals(List.of("对讲方式", "单向对讲", "✓", "双向对讲"), texts(screen));

        tapRow(screen, "双向对讲");

        TestUtil.waitFor(() -> "2".equals(CameraDevice.get("cam-b11-talk", "talk_mode")));
        TestUtil.waitFor(() -> texts(screen).equals(List.of("对讲方式", "单向对讲", "双向对讲", "✓")));
    }

    @Test
    public void b11OfflineCameraRefusesAndTheChoiceStays() {
        camera("cam-b11-off", false, "work_mode", "0");
        Activity screen = route("camera_work_mode?extra_camera_uuid=cam-b11-off");

        tapRow(screen, "性能模式");

        TestUtil.waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", CameraDevice.get("cam-b11-off", "work_mode"));
        assertEquals(List.of("工作模式", "省电模式", "✓", "性能模式"), texts(screen));
    }

    @Test
    public void b11AbnormalCardIsFormattedOnConfirmAndTheListShows() {
        camera("cam-b11-sd", true, "sd_status", 2, "sd_storage", "1000|600|400", "sd_format", false);
        Activity screen = route("camera_storage?extra_camera_uuid=cam-b11-sd");

        TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("存储卡异常，是否格式化？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestUtil.waitFor(() -> "1000|0|1000".equals(CameraDevice.get("cam-b11-sd", "sd_storage")));
        TestUtil.waitFor(() -> texts(screen).contains("格式化存储卡"));
        assertEquals(1, CameraDevice.get("cam-b11-sd", "sd_status"));
    }

    @Test
    public void b11CardMissingClosesTheScreenOnConfirm() {
        camera("cam-b11-nosd", true, "sd_status", 5);
        Activity screen = route("camera_storage?extra_camera_uuid=cam-b11-nosd");

        TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未检测到存储卡", shadowOf(dialog).getMessage().toString());
        assertFalse(texts(screen).contains("格式化存储卡"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(screen.isFinishing());
    }

    @Test
    public void b11DoorbellMessageLengthIsChosenOnItsOwnScreen() {
        camera("cam-b11-bell", true, "vmsg_switch", true, "vmsg_duration", "10", "vmsg_volume", 50);
        Activity settings = open(DoorbellMessageActivity.class,
                DoorbellMessageActivity.gotoDoorbellMessageSettingActivityIntent("cam-b11-bell",
                        Robolectric.buildActivity(Activity.class).get()));
        assertTrue(texts(settings).contains("10 秒"));

        tapRow(settings, "留言时长");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(DoorbellMessageLengthActivity.class.getName(), next.getComponent().getClassName());
        Activity length = open(DoorbellMessageLengthActivity.class, next);
        tapRow(length, "20 秒");
        TestUtil.waitFor(() -> "20".equals(CameraDevice.get("cam-b11-bell", "vmsg_duration")));

        opened.get(0).pause().resume();
        TestUtil.waitFor(() -> texts(settings).contains("20 秒"));
    }

    @Test
    public void b13AiDetectionSwitchAndEventKindAreKeptByTheCloud() {
        camera("cam-b13", true);
        Intent intent = new Intent().putExtra("extra_camera_uuid", "cam-b13");
        CameraCloudAIDetectConfigActivity screen = open(CameraCloudAIDetectConfigActivity.class,
                intent.setClass(Robolectric.buildActivity(Activity.class).get(), CameraCloudAIDetectConfigActivity.class));
        SwitchButton detect = screen.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.sb_ai_detect_config);
        TestUtil.waitFor(detect::isEnabled);
        assertEquals(List.of("设置", "AI 智能检测", "开启后，云端识别画面中的下列目标", "检测类型", "人形", "车辆", "宠物"),
                texts(screen));

        detect.performClick();
        TestUtil.waitFor(() -> detect.isEnabled() && detect.isChecked());
        tapRow(screen, "人形");
        TestUtil.waitFor(() -> ((SwitchButton) screen.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.rv_ai_detect_list)
                .findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.sb_ai_tag_state)).isChecked());

        CameraCloudAIDetectConfigActivity again = open(CameraCloudAIDetectConfigActivity.class, intent);
        SwitchButton detectAgain = again.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.sb_ai_detect_config);
        TestUtil.waitFor(detectAgain::isEnabled);
        assertTrue(detectAgain.isChecked());
    }
}
