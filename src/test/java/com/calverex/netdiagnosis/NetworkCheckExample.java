package com.calverex.netdiagnosis;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alratec.TestUtil;
import com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of opening the network diagnosis (README): a device in the platform's device
 * cache, its panel opens the diagnosis for it; prints what the page shows when the check is done.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckExample {
    @Test
    public void start() {
        ThingHomeSdk.addDevice(new DeviceBean("plug-1", "", true));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkCheckActivity.class).putExtra("devId", "plug-1");
        Activity page = Robolectric.buildActivity(NetworkCheckActivity.class, intent).setup().get();
        TestUtil.waitFor(() -> page.findViewById(R.id.tv_upload_log).getVisibility() == View.VISIBLE);
        System.out.println("== " + page.getClass().getName());
        TestUtil.texts(page.getWindow().getDecorView()).forEach(System.out::println);
    }
}
