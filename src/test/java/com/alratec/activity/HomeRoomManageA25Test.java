package com.alratec.activity;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alratec.TestUtil;
import com.alratec.adapter.RoommanagerAdapter;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A25: the home's name and its rooms (HomeManageActivity, DeviceRoomManagerActivity,
 * DeviceRoomSetingActivity) against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRoomManageA25Test {

    @Before
    public void signIn() {
        TestUtil.signIn();
        reloadHomes();
    }

    private static void reloadHomes() {
        AtomicInteger code = new AtomicInteger(-1);
        Commander.homeRoomListAll((o, c) -> code.set(c), true);
        waitFor(() -> code.get() >= 0);
    }

    @Test
    public void homeManage_renamesTheHome() {
        HomeManageActivity activity = Robolectric.buildActivity(HomeManageActivity.class).setup().get();
        activity.findViewById(R.id.home_name_title_set).performClick();
        ((EditText) activity.findViewById(R.id.home_name_title_set_edit)).setText("新的家");
        activity.findViewById(R.id.imgbtn_back).performClick();
        waitFor(activity::isFinishing);

        reloadHomes();
        assertEquals("新的家", DataPool.homeGetAll()[0].getName());

        // the stand-in's home is shared by all tests: its name goes back
        AtomicInteger code = new AtomicInteger(-1);
        Commander.homeModify(DataPool.homeGetAll()[0].getId(), "我的家", (o, c) -> code.set(c));
        waitFor(() -> code.get() == 0);
    }

    @Test
    public void homeManage_oneLetterNameIsRefusedAndNothingIsSent() {
        String before = DataPool.homeGetAll()[0].getName();
        HomeManageActivity activity = Robolectric.buildActivity(HomeManageActivity.class).setup().get();
        activity.findViewById(R.id.home_name_title_set).performClick();
        ((EditText) activity.findViewById(R.id.home_name_title_set_edit)).setText("a");
        activity.findViewById(R.id.imgbtn_back).performClick();

        assertTrue(!activity.isFinishing());
        reloadHomes();
        assertEquals(before, DataPool.homeGetAll()[0].getName());
    }

    @Test
    public void roomManager_addsARoomThroughTheRoomSettings() {
        DeviceRoomManagerActivity manager = Robolectric.buildActivity(DeviceRoomManagerActivity.class).setup().get();
        int rooms = DataPool.roomGetAll().length;
        waitFor(() -> ((android.support.v7.widget.RecyclerView) manager.findViewById(R.id.rv_roommanager))
                .getAdapter().getItemCount() == rooms);

        manager.findViewById(R.id.im_add_room).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_scene_name_save_scene)).setText("书房二");
        dialog.findViewById(R.id.ic_kitchen).performClick();
        dialog.findViewById(R.id.tv_sure_save_room).performClick();

        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(DeviceRoomSetingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("icon"));
        DeviceRoomSetingActivity setting = Robolectric.buildActivity(DeviceRoomSetingActivity.class, next).setup().get();
        assertEquals("书房二", ((TextView) setting.findViewById(R.id.tv_roomname)).getText().toString());
        setting.findViewById(R.id.tv_title_right).performClick();

        String[] added = new String[1];
        waitFor(() -> {
            reloadHomes();
            for (RoomInfo room : DataPool.roomGetAll()) {
                if ("书房二".equals(room.getName()) && "3".equals(room.getIcon())) {
                    added[0] = room.getId();
                    return true;
                }
            }
            return false;
        });

        // the stand-in's home is shared by all tests: the room goes again
        AtomicInteger code = new AtomicInteger(-1);
        Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_ROOM, added[0], (o, c) -> code.set(c));
        waitFor(() -> code.get() == 0);
    }

    @Test
    public void roomManager_theNewOrderIsWhatIsShownNextTime() {
        RoomInfo first = DataPool.roomGetAll()[0];
        RoomInfo second = DataPool.roomGetAll()[1];
        DeviceRoomManagerActivity manager = Robolectric.buildActivity(DeviceRoomManagerActivity.class).setup().get();
        RecyclerView list = manager.findViewById(R.id.rv_roommanager);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        manager.findViewById(R.id.tv_title_right).performClick();
        ((RoommanagerAdapter) list.getAdapter()).onMove(0, 1);
        manager.findViewById(R.id.tv_title_right).performClick();

        waitFor(() -> {
            reloadHomes();
            return DataPool.roomGetAll()[0].getId().equals(second.getId());
        });
        DeviceRoomManagerActivity again = Robolectric.buildActivity(DeviceRoomManagerActivity.class).setup().get();
        RecyclerView shown = again.findViewById(R.id.rv_roommanager);
        waitFor(() -> shown.getChildCount() > 1);
        assertEquals(second.getName(), ((TextView) shown.getChildAt(0).findViewById(R.id.tv_room_name)).getText().toString());

        // the stand-in's home is shared by all tests: the first room goes first again
        assertEquals(0, TestUtil.await(cb -> Commander.roomSort(first.getHomeId(),
                new String[]{first.getId(), second.getId()}, cb)));
    }

    @Test
    public void roomManager_refusesANameAlreadyUsed() {
        DeviceRoomManagerActivity manager = Robolectric.buildActivity(DeviceRoomManagerActivity.class).setup().get();
        String existing = DataPool.roomGetAll()[0].getName();
        waitFor(() -> ((android.support.v7.widget.RecyclerView) manager.findViewById(R.id.rv_roommanager))
                .getAdapter().getItemCount() > 0);

        manager.findViewById(R.id.im_add_room).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_scene_name_save_scene)).setText(existing);
        dialog.findViewById(R.id.tv_sure_save_room).performClick();

        assertEquals(null, shadowOf(manager).getNextStartedActivity());
        assertTrue(!dialog.isShowing());
    }
}
