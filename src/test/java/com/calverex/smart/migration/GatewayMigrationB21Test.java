package com.calverex.smart.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.TestUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.migration.activity.ChooseGatewayActivity;
import com.calverex.smart.migration.activity.MigrationLoadingActivity;
import com.calverex.smart.migration.activity.MigrationResultActivity;
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity;
import com.calverex.smart.migration.api.AbsMigrationGWService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** B21: moving a gateway's sub-devices to another gateway, from the route to the result page. */
@RunWith(RobolectricTestRunner.class)
public class GatewayMigrationB21Test {
    @Before
    public void twoGateways() {
        DeviceBean living = new DeviceBean("gw1", "http://127.0.0.1/gw1.png", true);
        living.name = "客厅网关";
        DeviceBean bedroom = new DeviceBean("gw2", "http://127.0.0.1/gw2.png", true);
        bedroom.name = "卧室网关";
        DeviceBusinessDataManager.getInstance().addGateway(living, "CODE-LIVING");
        DeviceBusinessDataManager.getInstance().addGateway(bedroom, "CODE-BEDROOM");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void b21MigrateWithCodeRunsToSuccess() {
        AbsMigrationGWService service = MicroContext.findServiceByInterface(AbsMigrationGWService.class.getName());
        Boolean[] supported = {null};
        service.isSupportMigrateWithDevId("gw1", s -> supported[0] = s);
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        service.gotoMigrateWithDevID(panel, "gw1", null);
        idle();
        assertTrue(supported[0]);
        Intent entry = shadowOf(panel).getNextStartedActivity();
        assertEquals(SubDeviceMigrationActivity.class.getName(), entry.getComponent().getClassName());

        SubDeviceMigrationActivity codePage = Robolectric.buildActivity(SubDeviceMigrationActivity.class, entry).setup().get();
        idle();
        assertTrue(TestUtil.texts(codePage.getWindow().getDecorView()).contains("将“客厅网关”下的子设备迁移到新网关"));
        assertEquals(View.VISIBLE, codePage.findViewById(R.id.tv_get_code_from_device).getVisibility());
        ((EditText) codePage.findViewById(R.id.et_input_code)).setText("CODE-BEDROOM");
        codePage.findViewById(R.id.iv_device_code_confirm).performClick();
        idle();
        Intent loadingIntent = shadowOf(codePage).getNextStartedActivity();
        assertEquals(MigrationLoadingActivity.class.getName(), loadingIntent.getComponent().getClassName());
        assertEquals("gw2", loadingIntent.getStringExtra("targetGwId"));

        MigrationLoadingActivity loading = Robolectric.buildActivity(MigrationLoadingActivity.class, loadingIntent).setup().get();
        idle();
        assertTrue(TestUtil.texts(loading.getWindow().getDecorView()).contains("正在迁移设备配置…"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(TestUtil.texts(loading.getWindow().getDecorView()).contains("正在迁移设备数据…"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent resultIntent = shadowOf(loading).getNextStartedActivity();
        assertEquals("SUCCESS", resultIntent.getStringExtra("transferStatus"));
        assertTrue(loading.isFinishing());

        MigrationResultActivity result = Robolectric.buildActivity(MigrationResultActivity.class, resultIntent).setup().get();
        assertTrue(TestUtil.texts(result.getWindow().getDecorView()).contains("子设备已迁移到“卧室网关”"));
    }

    @Test
    public void b21WrongCodeIsRefusedAndListPicksTheCode() {
        Intent entry = new Intent().putExtra("dev_id", "gw1").putExtra("dev_name", "客厅网关");
        SubDeviceMigrationActivity codePage = Robolectric.buildActivity(SubDeviceMigrationActivity.class, entry).setup().get();
        ((EditText) codePage.findViewById(R.id.et_input_code)).setText("NOPE");
        codePage.findViewById(R.id.iv_device_code_confirm).performClick();
        idle();
        assertEquals("网关码无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(codePage).getNextStartedActivity());

        codePage.findViewById(R.id.tv_get_code_from_device).performClick();
        Intent chooseIntent = shadowOf(codePage).getNextStartedActivityForResult().intent;
        ChooseGatewayActivity choose = Robolectric.buildActivity(ChooseGatewayActivity.class, chooseIntent).setup().get();
        idle();
        RecyclerView list = choose.findViewById(R.id.recycler_gateway);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        idle();
        TestUtil.waitFor(() -> TestUtil.texts(choose.getWindow().getDecorView()).contains("保存"));
        for (View v : choose.getWindow().getDecorView().getTouchables()) {
            if (v instanceof android.widget.TextView && "保存".contentEquals(((android.widget.TextView) v).getText())) {
                v.performClick();
            }
        }
        assertEquals(273, shadowOf(choose).getResultCode());
        assertEquals("CODE-BEDROOM", shadowOf(choose).getResultIntent().getStringExtra("selectedDevCode"));
    }

    @Test
    public void b21RouteByStateAndRetryAfterFailure() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle running = new Bundle();
        running.putString("transferStatus", "OS_CONFIG_INIT");
        assertTrue(UrlRouter.execute(host, "GatewayMigration", running));
        assertEquals(MigrationLoadingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        Intent failed = new Intent().putExtra("transferStatus", "FAILURE").putExtra("dev_id", "gw1")
                .putExtra("dev_name", "客厅网关").putExtra("targetGwId", "gw2");
        MigrationResultActivity result = Robolectric.buildActivity(MigrationResultActivity.class, failed).setup().get();
        assertTrue(TestUtil.texts(result.getWindow().getDecorView()).contains("迁移失败"));
        result.findViewById(R.id.tv_retry_button).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("retry", false));
        SubDeviceMigrationActivity codePage = Robolectric.buildActivity(SubDeviceMigrationActivity.class, again).setup().get();
        assertEquals("CODE-BEDROOM", ((EditText) codePage.findViewById(R.id.et_input_code)).getText().toString());
        assertTrue(codePage.findViewById(R.id.iv_device_code_confirm).isEnabled());
    }

    @Test
    public void b21StateOfAGatewayTheHomeLacksIsToldNotAwaited() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle running = new Bundle();
        running.putString("transferStatus", "DEVICE_DATA_INIT");
        running.putString("dev_id", "gw9");
        new MigrationModuleApp().route(host, "GatewayMigration", running, 0);
        ActivityController<MigrationLoadingActivity> loading = Robolectric.buildActivity(MigrationLoadingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        idle();
        assertEquals("网关不存在", ShadowToast.getTextOfLatestToast());
        loading.pause().stop().destroy();
    }
}
