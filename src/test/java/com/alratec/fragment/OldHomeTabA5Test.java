package com.alratec.fragment;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alratec.TestUtil;
import com.alratec.activity.DeviceRoomManagerActivity;
import com.alratec.activity.DeviceSortActivity;
import com.alratec.activity.HomeManageActivity;
import com.alratec.activity.HomePageActivity;
import com.alratec.activity.SpeakerMyServiceActivity;
import com.alratec.views.GridRecyclerView;
import com.lenovo.octopus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/**
 * A5: the home tab of the old main screen (HomePageHomeSickFragment with DeviceRoomLayout and
 * DeviceRoomDataAdapterNew), as the end of the guide opens it: the home's name, the weather of
 * the located city and the device cards; its header opens the home management (A25), its room
 * button the room manager (A25), its service icon the service page, and a long press on a card
 * the sort grid (A26).
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTabA5Test {
    private ActivityController<HomePageActivity> screen;
    private HomePageActivity host;
    private View root;

    @Before
    public void openFromTheGuide() {
        TestUtil.signIn();
        screen = Robolectric.buildActivity(HomePageActivity.class, new Intent().putExtra("gotodevicepage", 1)).setup();
        host = screen.get();
        root = host.findViewById(R.id.fl_home_content);
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return texts(root).containsAll(Arrays.asList("我的家", "北京市", "客厅灯", "插座"));
        });
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    @Test
    public void A5_homeTab_showsTheHomeTheWeatherAndTheDevices() {
        assertEquals(HomePageActivity.TAB_HOME, host.getCurrentTab());
        assertEquals("我的家", ((TextView) root.findViewById(R.id.tv_myRoom)).getText().toString());
        assertEquals("北京市", ((TextView) root.findViewById(R.id.tv_address_service)).getText().toString());
    }

    @Test
    public void A5_headerServiceIcon_opensTheServicePage() {
        root.findViewById(R.id.iv_service).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(host.getPackageManager().resolveActivity(next, 0));
        SpeakerMyServiceActivity page = Robolectric.buildActivity(SpeakerMyServiceActivity.class, next).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().contains("/smartHomeCallCenter"));
    }

    @Test
    public void A6_contentTabMadeAfterTheFix_showsTheWeatherOfTheCity() {
        host.findViewById(R.id.tv_tab_selection).performClick();
        waitFor(() -> texts(root).contains("北京市") && texts(root).contains("22℃"));
    }

    @Test
    public void A25_A26_headerRoomsAndLongPressOpenTheManagers() {
        root.findViewById(R.id.ll_room).performClick();
        assertEquals(HomeManageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.ll_roommanger).performClick();
        assertEquals(DeviceRoomManagerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        GridRecyclerView cards = root.findViewById(R.id.rv_roomdata);
        cards.getChildAt(0).performLongClick();
        Intent sort = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceSortActivity.class.getName(), sort.getComponent().getClassName());
        assertTrue(sort.getStringExtra("device_id").length() > 0);
    }
}
