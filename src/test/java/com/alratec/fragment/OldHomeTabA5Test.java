package com.alratec.fragment;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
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
import java.util.List;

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
        waitFor(() -> shown().containsAll(Arrays.asList("我的家", "北京市", "客厅灯", "插座")));
    }

    /** The texts the tab shows, laid out on a 1080x1920 screen. */
    private List<String> shown() {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return texts(root);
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
    public void A5_theDoorSensorsCardShowsItsAlarmState() {
        waitFor(() -> shown().contains("门磁"));
        GridRecyclerView cards = root.findViewById(R.id.rv_roomdata);
        String state = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (texts(cards.getChildAt(i)).contains("门磁")) {
                state = ((TextView) cards.getChildAt(i).findViewById(R.id.tv_device_state)).getText().toString();
            }
        }
        assertTrue(state, state != null && state.endsWith("报警已解除"));
    }

    /** The name on the first card of the grid. */
    private String firstCard() {
        shown();
        View card = ((GridRecyclerView) root.findViewById(R.id.rv_roomdata)).getChildAt(0);
        return ((TextView) card.findViewById(R.id.tv_product_name)).getText().toString();
    }

    @Test
    public void A5_smartSortShowsTheMostUsedDeviceFirstAndIsKept() {
        waitFor(() -> shown().contains("门磁"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GridRecyclerView cards = root.findViewById(R.id.rv_roomdata);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (texts(cards.getChildAt(i)).contains("门磁")) {
                cards.getChildAt(i).performClick();
                break;
            }
        }
        root.findViewById(R.id.rl_device_sort_smart).performClick();
        waitFor(() -> "门磁".equals(firstCard()));
        TestUtil.await(cb -> Commander.getUserInfoForce(cb));
        assertEquals("1", DataPool.getMyUserInfo().getSort());

        // the stand-in's account is shared by all tests: back to the order as arranged
        root.findViewById(R.id.rl_device_sort_default).performClick();
        waitFor(() -> "0".equals(HomePageHomeSickFragment.sort));
    }

    @Test
    public void A5_A6_theAdvertsTheRecommendedDevicesAndTheContentBannerShow() {
        RecyclerView adverts = root.findViewById(R.id.rv_advertising);
        waitFor(() -> adverts.getAdapter() != null && adverts.getAdapter().getItemCount() == 2
                && shown().contains("语音控制全屋设备"));
        // the content tab made after the location fix: its banner in place of the city's weather
        host.findViewById(R.id.tv_tab_selection).performClick();
        waitFor(() -> {
            View page = ((ViewGroup) root).getChildAt(((ViewGroup) root).getChildCount() - 1);
            return page.findViewById(R.id.banner_looper) != null
                    && page.findViewById(R.id.banner_looper).getVisibility() == View.VISIBLE
                    && "北京市".equals(((TextView) page.findViewById(R.id.tv_address_service)).getText().toString())
                    && "22℃".equals(((TextView) page.findViewById(R.id.tv_temp_service)).getText().toString());
        });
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

    @Test
    public void A5_recreatedScreen_showsOnePageOfEachTabMade() {
        host.findViewById(R.id.tv_tab_selection).performClick();
        host = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pages = host.findViewById(R.id.fl_home_content);
        int visible = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            visible += pages.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(2, pages.getChildCount());
        assertEquals(1, visible);
    }
}
