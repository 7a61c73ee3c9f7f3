package com.alratec.ui3.wholehouse;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk3.HttpCallBack;
import com.alratec.communication.sdk3.proxy.WholeHouseProxy;
import com.alratec.communication.sdk3.response.LightGroup;
import com.alratec.communication.sdk3.response.WholeHouse;
import com.alratec.ui3.activity.deviceGroup.CreateGroupSelectDeviceActivity;
import com.alratec.ui3.activity.deviceGroup.CreateGroupSelectGatewayActivity;
import com.alratec.ui3.activity.home.HomePageMainActivity;
import com.alratec.ui3.activity.wholeHouse.IntelligentLightAddGroupActivity;
import com.lenovo.octopus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** A52: making a lighting group from the home tab: pick the hub, pick its lights, name the group. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupA52Test {

    @Before
    public void signIn() {
        TestUtil.signIn();
        Commander.homeRoomListAll((a, b) -> { }, true);
        Commander.gadgetListAll((a, b) -> { }, true);
        waitFor(() -> !DataPool.getGadgetListByHomeId("h1").isEmpty() && "h1".equals(DataPool.getCurrentHomeId()));
    }

    @After
    public void deleteTheNewGroup() {
        LightGroup made = byName("灯组A52");
        if (made != null) {
            AtomicReference<Integer> code = new AtomicReference<>();
            WholeHouseProxy.INSTANCE.smartAllHomeLightDeleteGroup(made.getGroup_id(), "", new HttpCallBack<String>() {
                @Override
                public void onResponse(String data, int c) {
                    code.set(c);
                }
            });
            waitFor(() -> code.get() != null);
        }
    }

    private static LightGroup byName(String name) {
        AtomicReference<WholeHouse> answer = new AtomicReference<>();
        WholeHouseProxy.INSTANCE.smartAllHomeIndex("h1", new HttpCallBack<WholeHouse>() {
            @Override
            public void onResponse(WholeHouse data, int code) {
                answer.set(data);
            }
        });
        waitFor(() -> answer.get() != null);
        for (LightGroup g : answer.get().getLight().getGroups()) {
            if (g.getGroup_name().equals(name)) return g;
        }
        return null;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Test
    public void A52_pickGatewayAndLightsThenTheGroupIsMade() {
        ActivityController<HomePageMainActivity> screen = Robolectric.buildActivity(HomePageMainActivity.class).setup();
        HomePageMainActivity main = screen.get();
        RecyclerView card = main.findViewById(R.id.rv_whole_house_light);
        waitFor(() -> card.getChildCount() > 2);
        card.getChildAt(card.getChildCount() - 1).performClick();

        CreateGroupSelectGatewayActivity gateways = next(main, CreateGroupSelectGatewayActivity.class);
        RecyclerView hubs = gateways.findViewById(R.id.rcv);
        waitFor(() -> texts(hubs).contains("网关"));
        gateways.findViewById(R.id.mTvEnable).performClick();
        assertNull(shadowOf(gateways).getNextStartedActivity());
        row(hubs, "网关").performClick();
        gateways.findViewById(R.id.mTvEnable).performClick();

        CreateGroupSelectDeviceActivity lights = next(gateways, CreateGroupSelectDeviceActivity.class);
        RecyclerView list = lights.findViewById(R.id.rcv);
        waitFor(() -> texts(list).contains("客厅灯"));
        assertTrue(texts(list).containsAll(Arrays.asList("客厅", "客厅灯", "在线")));
        row(list, "客厅灯").performClick();
        lights.findViewById(R.id.mTvEnable).performClick();

        IntelligentLightAddGroupActivity name = next(lights, IntelligentLightAddGroupActivity.class);
        assertEquals(Arrays.asList("客厅灯"), texts(name.findViewById(R.id.rcv)));
        // the cloud refuses a name another group of the home has
        ((EditText) name.findViewById(R.id.et_group_name)).setText(WholeHouseA51Test.group("lg1").getGroup_name());
        name.findViewById(R.id.mTvEnable).performClick();
        waitFor(() -> "创建失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(name.isFinishing());
        ((EditText) name.findViewById(R.id.et_group_name)).setText("灯组A52");
        name.findViewById(R.id.mTvEnable).performClick();
        waitFor(name::isFinishing);
        assertTrue(lights.isFinishing() && gateways.isFinishing());

        LightGroup made = byName("灯组A52");
        assertEquals(Arrays.asList("g1"), made.getGadget_ids());
        assertTrue(made.getIs_manual());
        // the main screen closes, so its late cloud answers do not reach the next test
        screen.pause().stop().destroy();
    }
}
