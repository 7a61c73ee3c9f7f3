package com.alratec.adapter;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alratec.TestUtil;
import com.alratec.activity.GadgetAddFailActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A40: the grouped device grid (DeviceElvAdapter, DeviceLinearLayout, DeviceRcyAdapter) built
 * from the home the cloud stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceGroupsA40Test {

    @Before
    public void signIn() {
        TestUtil.signIn();
        TestUtil.await(cb -> Commander.homeRoomListAll(cb, true));
        TestUtil.await(cb -> Commander.gadgetListAll(cb, true));
        TestUtil.await(cb -> Commander.hubListAll(cb, true));
    }

    private static LinearLayout grid(GadgetAddFailActivity host, int displayType) {
        LinearLayout root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(root);
        new DeviceElvAdapter(host, root).dataUpdate(displayType);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    @Test
    public void groupsByRoom_oneGroupPerRoomWithItsDevices() {
        GadgetAddFailActivity host = Robolectric.buildActivity(GadgetAddFailActivity.class).setup().get();
        List<String> shown = texts(grid(host, DeviceElvAdapter.DISPLAY_BY_ROOM));
        assertTrue(shown.toString(), shown.contains("客厅") && shown.contains("客厅灯"));
        assertTrue(shown.toString(), shown.contains("卧室") && shown.contains("插座"));
    }

    @Test
    public void groupsByRoom_aRoomWithOnlyTheHubShowsNoDevicesOfTheNextRoom() {
        GadgetAddFailActivity host = Robolectric.buildActivity(GadgetAddFailActivity.class).setup().get();
        String bedroom = null;
        for (RoomInfo room : DataPool.roomGetAll()) {
            if ("卧室".equals(room.getName())) {
                bedroom = room.getId();
            }
        }
        // every gadget in the bedroom, so the living room holds only the hub
        Gson gson = new Gson();
        List<GadgetInfo> moved = new ArrayList<>();
        for (GadgetInfo gadget : DataPool.gadgetGetAll()) {
            JsonObject o = gson.toJsonTree(gadget).getAsJsonObject();
            o.addProperty("room_id", bedroom);
            moved.add(gson.fromJson(o, GadgetInfo.class));
        }
        DataPool.setGadgets(moved);

        LinearLayout root = grid(host, DeviceElvAdapter.DISPLAY_BY_ROOM);
        List<String> livingRoom = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            List<String> group = texts(root.getChildAt(i));
            if (group.contains("客厅")) {
                livingRoom = group;
            }
        }
        assertTrue(String.valueOf(livingRoom), livingRoom != null && !livingRoom.contains("插座"));
    }

    @Test
    public void allInOne_hidesTheHeaderAndACardOpensTheDevicePage() {
        GadgetAddFailActivity host = Robolectric.buildActivity(GadgetAddFailActivity.class).setup().get();
        LinearLayout root = grid(host, DeviceElvAdapter.DISPLAY_BY_ALL);

        assertEquals(1, root.getChildCount());
        assertEquals(View.GONE, root.findViewById(R.id.goup_layout).getVisibility());
        android.support.v7.widget.RecyclerView cards = root.findViewById(R.id.rcy_child_item);
        assertTrue(cards.getAdapter().getItemCount() >= 3);
        cards.getChildAt(0).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.alratec.activity.GadgetControlActivity", next.getComponent().getClassName());
    }
}
