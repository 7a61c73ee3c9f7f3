package com.alratec.activity;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.networkconfig.sdk.WifiScanner;
import com.alratec.utils.UIUtility;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.lenovo.plugin.smarthome.aidl.OctopusWifiScanResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A35: the developer pages (TestPageActivity binds and unbinds a hub by MAC, ConfigureNetwork
 * reads the phone's Wi-Fi); A34: the Wi-Fi scan of the network-config SDK (WifiScanner).
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperPagesA34A35Test {

    @Before
    public void signIn() throws Exception {
        // the Wi-Fi scanner is a singleton holding the application of the test that made it
        java.lang.reflect.Field instance = WifiScanner.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Commander.logout();
        UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
        waitFor(() -> Commander.checkLoginState() == 0);
    }

    private static HubInfo hubWithMac(String mac) {
        for (HubInfo hub : DataPool.hubGetAll()) {
            if (mac.equals(hub.getMac())) {
                return hub;
            }
        }
        return null;
    }

    @Test
    public void testPage_bindsAndUnbindsAHubByMac() {
        TestPageActivity page = Robolectric.buildActivity(TestPageActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_mac)).setText("AA:BB:CC:00:00:35");
        ((EditText) page.findViewById(R.id.edit_vendor)).setText("standin");
        page.findViewById(R.id.bind_device).performClick();
        waitFor(() -> hubWithMac("AA:BB:CC:00:00:35") != null);

        page.findViewById(R.id.unbind_device).performClick();
        waitFor(() -> hubWithMac("AA:BB:CC:00:00:35") == null);
    }

    @Test
    public void configureNetwork_readsThePhonesWifiName() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);

        ConfigureNetwork page = Robolectric.buildActivity(ConfigureNetwork.class).setup().get();
        page.findViewById(R.id.renew_ssid).performClick();
        assertEquals("HomeNet", ((EditText) page.findViewById(R.id.ssid)).getText().toString());
    }

    @Test
    public void wifiScanner_listsOnly24GhzNetworks() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Near24", 2437), scan("Far5", 5180)));
        AtomicReference<List<OctopusWifiScanResult>> found = new AtomicReference<>();
        WifiScanner.getInstance(RuntimeEnvironment.getApplication()).getWifiList(found::set);
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitFor(() -> found.get() != null);
        assertEquals(1, found.get().size());
        assertEquals("Near24", found.get().get(0).SSID);
    }

    private static ScanResult scan(String ssid, int frequency) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.frequency = frequency;
        r.capabilities = "[WPA2-PSK]";
        return r;
    }
}
