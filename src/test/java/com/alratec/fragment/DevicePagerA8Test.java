package com.alratec.fragment;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.alratec.TestUtil;
import com.alratec.activity.DeviceAddHomePage;
import com.alratec.activity.HomePageActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.scenepackage.HomePageSceneTempFragment;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * A8 (device side): the device and scene pager HomePageDeviceAndProfiles shows the home's devices
 * with their online state (A40) on its device page (HomePageDeviceFragment) and its "+" menu
 * opens the add-device page; it is the device tab of the old main screen HomePageActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePagerA8Test {

    @Before
    public void signIn() {
        TestUtil.signIn();
    }

    @Test
    public void devicePage_showsTheDevicesAndPlusOpensAddDevice() {
        // the message hub opens the old main screen; its device tab holds the pager
        HomePageActivity host = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        host.findViewById(R.id.tv_tab_device).performClick();
        waitFor(() -> host.getCurrentTab() == HomePageActivity.TAB_DEVICE);
        View root = host.findViewById(R.id.fl_home_content);
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return texts(root).contains("客厅灯");
        });
        // A40: the cards show the online state the cloud has (the lamp is on line)
        ArrayList<View> lamp = new ArrayList<>();
        waitFor(() -> {
            lamp.clear();
            root.findViewsWithText(lamp, "客厅灯", View.FIND_VIEWS_WITH_TEXT);
            return texts((View) lamp.get(0).getParent()).contains("在线");
        });

        root.findViewById(R.id.ibtn_add).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.rl_add_device).performClick();
        assertEquals(DeviceAddHomePage.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scenePage_stopsListeningToTheCloudWhenTheScreenCloses() {
        ActivityController<HomePageActivity> host = Robolectric.buildActivity(HomePageActivity.class).setup();
        host.get().findViewById(R.id.tv_tab_device).performClick();
        // the pager's scene page listens for the cloud's scene changes
        List<?> listeners = ReflectionHelpers.getStaticField(Commander.class, "listeners");
        Predicate<Object> scenePage = l -> l.getClass().getName().startsWith(HomePageSceneTempFragment.class.getName());
        waitFor(() -> listeners.stream().anyMatch(scenePage));

        host.pause().stop().destroy();

        assertTrue(listeners.stream().noneMatch(scenePage));
    }
}
