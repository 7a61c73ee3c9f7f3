package com.alratec.activity;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.CloudTestApplication;
import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.message.BundleUtils;
import com.alratec.utils.UIUtility;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HubInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;

import cloud.HubDevice;

/**
 * A33: adding a cable hub (the catalogue's hub): its guide (HubAddActivity) leads to the bind
 * page (HubBindActivity), which binds the hub found on the network or, with none found, sends the
 * user to the failure page with code -1.
 */
@RunWith(RobolectricTestRunner.class)
public class HubAddA33Test {
    private static final Intent CABLE_HUB = new Intent().putExtra("classId", "hub").putExtra("gadgettypename", "网关")
            .putExtra("gadgettypeid", "1000001").putExtra("vendor", "octopus");

    /**
     * A hub set up over soft-AP from the developer page (ConfigureNetwork) joins the network with
     * the user's code; the catalogue's hub leads to the cable hub guide, whose bind page finds it
     * (hub_find) and binds it; the cloud then lists it.
     */
    @Test
    public void softApConfiguredHub_isFoundAndBound() throws Exception {
        TestUtil.signIn();
        String address = "127.0.33." + (2 + new Random().nextInt(250));
        HubDevice hub = new HubDevice(CloudTestApplication.cloud, "A0:33:00:00:00:01", address);
        hub.start();
        try {
            SharedpreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "device_ap_ip", address);
            TestPageActivity developer = Robolectric.buildActivity(TestPageActivity.class).setup().get();
            developer.findViewById(R.id.network_configure).performClick();
            ConfigureNetwork setup = Robolectric.buildActivity(ConfigureNetwork.class,
                    shadowOf(developer).getNextStartedActivity()).setup().get();
            ((EditText) setup.findViewById(R.id.ssid)).setText("HomeNet");
            ((EditText) setup.findViewById(R.id.password)).setText("secret88");
            waitFor(() -> setup.mPrecode != null);
            setup.findViewById(R.id.bind_device).performClick();
            waitFor(() -> hub.network != null);
            assertEquals("HomeNet", hub.network.get("ssid").getAsString());

            TestUtil.await(cb -> Commander.gadgetListAll(cb, true));
            DeviceAddHomePage catalogue = Robolectric.buildActivity(DeviceAddHomePage.class).setup().get();
            RecyclerView types = catalogue.findViewById(R.id.rv_gadget_types);
            types.measure(0, 0);
            types.layout(0, 0, 1080, 4000);
            for (int i = 0; i < types.getChildCount(); i++) {
                if (TestUtil.texts(types.getChildAt(i)).contains("网关")) {
                    types.getChildAt(i).performClick();
                    break;
                }
            }
            HubAddActivity guide = Robolectric.buildActivity(HubAddActivity.class,
                    shadowOf(catalogue).getNextStartedActivity()).setup().get();
            guide.findViewById(R.id.btn_next).performClick();
            Intent next = shadowOf(guide).getNextStartedActivity();
            assertEquals(HubBindActivity.class.getName(), next.getComponent().getClassName());
            HubBindActivity bind = Robolectric.buildActivity(HubBindActivity.class, next).setup().get();
            TextView mac = bind.findViewById(R.id.tv_mac_code);
            waitFor(() -> "Mac:A0:33:00:00:00:01".equals(mac.getText().toString()));
            bind.findViewById(R.id.btn_bind).performClick();
            waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
            assertEquals(HubBindSuccessActivity.class.getName(),
                    shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
            TestUtil.await(cb -> Commander.hubListAll(cb, true));
            String macs = "";
            for (HubInfo listed : DataPool.hubGetAll()) {
                macs += listed.getMac() + " ";
            }
            assertTrue(macs, macs.contains("A0:33:00:00:00:01"));
            // the stand-in's home is shared by all tests: the hub goes again
            assertEquals(0, TestUtil.await(cb -> Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_HUB,
                    BundleUtils.getGadgetIdCurrent(), cb)));
        } finally {
            hub.stop();
        }
    }

    @Test
    public void cableHubGuide_leadsToBind_andNoHubFoundFails() {
        Commander.logout();
        UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
        waitFor(() -> Commander.checkLoginState() == 0);
        HubAddActivity guide = Robolectric.buildActivity(HubAddActivity.class, CABLE_HUB).setup().get();
        guide.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HubBindActivity.class.getName(), next.getComponent().getClassName());

        HubBindActivity bind = Robolectric.buildActivity(HubBindActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        bind.findViewById(R.id.btn_bind).performClick();
        Intent failed = shadowOf(bind).getNextStartedActivity();
        assertEquals(HubBindFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(-1, failed.getIntExtra("response_code", 0));
    }
}
