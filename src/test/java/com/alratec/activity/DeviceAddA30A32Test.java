package com.alratec.activity;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.message.BundleUtils;
import com.alratec.views.OctopusWebViewManager;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A30-A32: the add-device page (DeviceAddHomePage with its manual and auto tabs), the add guide
 * and the hub's search for the new gadget (GadgetScanActivity), naming it
 * (HaimanDeviceAddSuccessActivity), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddA30A32Test {

    @Before
    public void signIn() {
        TestUtil.signIn();
        TestUtil.await(cb -> Commander.gadgetListAll(cb, true));
        TestUtil.await(cb -> Commander.hubListAll(cb, true));
        TestUtil.await(cb -> Commander.homeRoomListAll(cb, true));
    }

    private static View cellWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + text + " in " + texts(list));
    }

    @Test
    public void addHomePage_manualTabListsTypesAndALampStartsTheGuide() {
        DeviceAddHomePage page = Robolectric.buildActivity(DeviceAddHomePage.class).setup().get();
        RecyclerView types = page.findViewById(R.id.rv_gadget_types);
        types.measure(0, 0);
        types.layout(0, 0, 1080, 4000);
        assertTrue(texts(types).contains("灯"));
        assertTrue(texts(types).contains("插座"));

        cellWithText(types, "灯").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceAddGuideFirstActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t_light", next.getStringExtra("gadgettypeid"));
    }

    @Test
    public void addHomePage_aWifiDeviceOpensItsAddPage() {
        DeviceAddHomePage page = Robolectric.buildActivity(DeviceAddHomePage.class).setup().get();
        RecyclerView types = page.findViewById(R.id.rv_gadget_types);
        types.measure(0, 0);
        types.layout(0, 0, 1080, 4000);
        cellWithText(types, "插座").performClick();

        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebMainactivity.class.getName(), next.getComponent().getClassName());
        WebMainactivity web = Robolectric.buildActivity(WebMainactivity.class, next).setup().get();
        // the type's plug-in was fetched and unpacked: its page is shown
        assertEquals(View.GONE, web.findViewById(R.id.tv_page_missing).getVisibility());
        WebView view = OctopusWebViewManager.GetInstance(web).getWebView();
        assertTrue(shadowOf(view).getLastLoadedUrl(),
                shadowOf(view).getLastLoadedUrl().contains("H5plugin/t_socket/index.html?gadget_type_id=t_socket"));
    }

    @Test
    public void addHomePage_autoTabFindsNothingWithoutRadios() {
        DeviceAddHomePage page = Robolectric.buildActivity(DeviceAddHomePage.class).setup().get();
        page.findViewById(R.id.device_received_bar).performClick();
        waitFor(() -> page.getString(R.string.find_empty_device)
                .equals(((TextView) page.findViewById(R.id.tv_scan_state)).getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_refresh).getVisibility());
    }

    @Test
    public void guideAndScan_theHubFindsTheLampWhichIsNamed() {
        Bundle extras = new Bundle();
        extras.putString("classId", "0x0002");
        extras.putString("gadgettypeid", "t_light");
        DeviceAddGuideFirstActivity guide = Robolectric.buildActivity(DeviceAddGuideFirstActivity.class,
                new Intent().putExtras(extras)).setup().get();
        guide.findViewById(R.id.bt_addevice_next).performClick();
        Intent scanIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(GadgetScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        int before = DataPool.gadgetGetAll().length;
        GadgetScanActivity scan = Robolectric.buildActivity(GadgetScanActivity.class, scanIntent).setup().get();
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent named = shadowOf(scan).getNextStartedActivity();
        assertEquals(HaimanDeviceAddSuccessActivity.class.getName(), named.getComponent().getClassName());
        String newId = BundleUtils.getGadgetIdCurrent();
        waitFor(() -> DataPool.gadgetGetAll().length == before + 1);

        HaimanDeviceAddSuccessActivity success = Robolectric.buildActivity(HaimanDeviceAddSuccessActivity.class, named)
                .setup().get();
        ((EditText) success.findViewById(R.id.et_write)).setText("书房灯");
        success.findViewById(R.id.bt_add_device_succssful_finish).performClick();
        waitFor(() -> {
            GadgetInfo gadget = DataPool.gadgetInfoById(newId);
            return gadget != null && "书房灯".equals(gadget.getName());
        });

        // the stand-in's home is shared by all tests: take the lamp away again
        AtomicInteger code = new AtomicInteger(-1);
        Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_GADGET, newId, (o, c) -> code.set(c));
        waitFor(() -> code.get() == 0);
    }

    @Test
    public void scanTimeOut_tryAgainSearchesForAnyDevice() {
        Bundle extras = new Bundle();
        extras.putString("GadgetScanTimeOutKey", "1");
        GadgetHaimanScanTimeOutActivity timeOut = Robolectric.buildActivity(GadgetHaimanScanTimeOutActivity.class,
                new Intent().putExtras(extras)).setup().get();
        timeOut.findViewById(R.id.btn_try_again).performClick();
        assertEquals(GadgetScanAndAddActivity.class.getName(),
                shadowOf(timeOut).getNextStartedActivity().getComponent().getClassName());
    }
}
