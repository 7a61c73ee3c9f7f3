package com.calverex.smart.migration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alratec.TestUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity;
import com.calverex.smart.migration.api.AbsMigrationGWService;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The platform's part of the gateway migration (README): a home with two gateways; a gateway's
 * panel asks the migration service (found in the service table) to migrate its sub-devices.
 * Prints what the first page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationExample {
    @Test
    public void start() {
        DeviceBean living = new DeviceBean("gw1", null, true);
        living.name = "客厅网关";
        DeviceBean bedroom = new DeviceBean("gw2", null, true);
        bedroom.name = "卧室网关";
        DeviceBusinessDataManager.getInstance().addGateway(living, "CODE-LIVING");
        DeviceBusinessDataManager.getInstance().addGateway(bedroom, "CODE-BEDROOM");
        ActivityController<Activity> panel = Robolectric.buildActivity(Activity.class).setup();
        AbsMigrationGWService service = MicroContext.findServiceByInterface(AbsMigrationGWService.class.getName());
        service.gotoMigrateWithDevID(panel.get(), "gw1", null);
        TestUtil.waitFor(() -> shadowOf(panel.get()).peekNextStartedActivity() != null);
        Intent entry = shadowOf(panel.get()).getNextStartedActivity();
        ActivityController<SubDeviceMigrationActivity> page = Robolectric.buildActivity(SubDeviceMigrationActivity.class, entry).setup();
        TestUtil.waitFor(() -> true);
        System.out.println("== " + page.get().getClass().getName());
        TestUtil.texts(page.get().getWindow().getDecorView()).forEach(System.out::println);
        page.pause().stop().destroy();
        panel.pause().stop().destroy();
    }
}
