package com.alratec.ui3.wholehouse;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk3.HttpCallBack;
import com.alratec.communication.sdk3.proxy.WholeHouseProxy;
import com.alratec.communication.sdk3.response.LightGroup;
import com.alratec.communication.sdk3.response.WholeHouse;
import com.alratec.ui3.activity.home.HomePageMainActivity;
import com.alratec.ui3.activity.wholeHouse.IntelligentLightingActivity;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/** A51: the home tab's whole-house lighting card, the lighting screen and switching a group. */
@RunWith(RobolectricTestRunner.class)
public class WholeHouseA51Test {

    @Before
    public void signIn() {
        TestUtil.signIn();
        Commander.homeRoomListAll((a, b) -> { }, true);
        Commander.gadgetListAll((a, b) -> { }, true);
        waitFor(() -> !DataPool.getGadgetListByHomeId("h1").isEmpty() && "h1".equals(DataPool.getCurrentHomeId()));
    }

    /** Group lg1 of home h1 as the cloud stand-in has it now. */
    static LightGroup group(String id) {
        AtomicReference<WholeHouse> answer = new AtomicReference<>();
        WholeHouseProxy.INSTANCE.smartAllHomeIndex("h1", new HttpCallBack<WholeHouse>() {
            @Override
            public void onResponse(WholeHouse data, int code) {
                answer.set(data);
            }
        });
        waitFor(() -> answer.get() != null);
        for (LightGroup g : answer.get().getLight().getGroups()) {
            if (g.getGroup_id().equals(id)) return g;
        }
        return null;
    }

    @Test
    public void A51_homeCardOpensTheLightingScreenWhereAGroupSwitches() {
        String name = group("lg1").getGroup_name();
        ActivityController<HomePageMainActivity> screen = Robolectric.buildActivity(HomePageMainActivity.class).setup();
        HomePageMainActivity main = screen.get();
        RecyclerView card = main.findViewById(R.id.rv_whole_house_light);
        waitFor(() -> texts(card).contains(name));
        // switch-all on and off, the group, then the new-group row
        assertEquals(4, card.getAdapter().getItemCount());

        main.findViewById(R.id.tv_whole_house_light).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IntelligentLightingActivity.class.getName(), next.getComponent().getClassName());
        IntelligentLightingActivity lighting = Robolectric.buildActivity(IntelligentLightingActivity.class, next).setup().get();
        RecyclerView list = lighting.findViewById(R.id.rcv);
        waitFor(() -> texts(list).contains(name));

        boolean wasOn = group("lg1").getSwitch_btn_status();
        list.getChildAt(0).findViewById(R.id.iv_switch).performClick();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.iv_switch).isSelected() != wasOn);
        assertEquals(!wasOn, group("lg1").getSwitch_btn_status());
        assertEquals(wasOn ? 0 : 1, group("lg1").getTurnon_count());

        // and back as it was
        list.getChildAt(0).findViewById(R.id.iv_switch).performClick();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.iv_switch).isSelected() == wasOn);
        assertTrue(group("lg1").getSwitch_btn_status() == wasOn);
        // the main screen closes, so its late cloud answers do not reach the next test
        screen.pause().stop().destroy();
    }
}
