package com.alratec.activity;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A38: the room of a device (SettingRoomManageActivity with SettingRoomManageAdapter); A41:
 * sharing an own device with a contact (AddShareFriendActivity) and taking it back
 * (DeviceShareMasterActivity, ShareManageRcyAdapter), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsShareA38A41Test {

    @Before
    public void signIn() {
        TestUtil.signIn();
        TestUtil.await(cb -> Commander.gadgetListAll(cb, true));
        TestUtil.await(cb -> Commander.homeRoomListAll(cb, true));
        TestUtil.await(cb -> Commander.gadgetListOnlineStatus(cb, true));
        // sharing goes over the cloud link, and the settings page counts the device offline
        // without it
        waitFor(() -> Commander.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD) == ConstantDef.NETWORK_STATE.AVAILABLE);
    }

    private static View row(ListView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void roomSetting_movesTheSocketToTheLivingRoom() {
        assertEquals("r2", DataPool.gadgetInfoById("g2").getRoomID());
        org.robolectric.android.controller.ActivityController<SettingRoomManageActivity> screen =
                Robolectric.buildActivity(SettingRoomManageActivity.class, new Intent().putExtra("gadGetId", "g2")).setup();
        SettingRoomManageActivity rooms = screen.get();
        ListView list = rooms.findViewById(R.id.lv_select_room);
        waitFor(() -> list.getAdapter().getCount() > 2);

        row(list, "客厅").performClick();
        // the screen takes the new room from the answer, which may come after the cloud's update
        waitFor(() -> "r1".equals(DataPool.gadgetInfoById("g2").getRoomID())
                && shadowOf(((ImageView) row(list, "客厅").findViewById(R.id.iv_room_manage_select)).getDrawable())
                .getCreatedFromResId() == R.drawable.smart_room_management_icon_choice);

        // the stand-in's home is shared by all tests: the socket goes back
        row(list, "卧室").performClick();
        waitFor(() -> "r2".equals(DataPool.gadgetInfoById("g2").getRoomID()));
        // closed, so it stops following the rooms other tests change
        screen.pause().stop().destroy();
    }

    @Test
    public void socketPage_savesTheChosenAppliance() {
        SocketConnectionActivity socket = Robolectric.buildActivity(SocketConnectionActivity.class,
                new Intent().putExtra("gadGetId", "g2")).setup().get();
        android.widget.GridView grid = socket.findViewById(R.id.gview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        waitFor(() -> "3".equals(DataPool.gadgetInfoById("g2").getClientData()));

        // the stand-in's home is shared by all tests: the socket's picture goes back
        Commander.gadgetModifyInfo("g2", DataPool.gadgetInfoById("g2").getName(),
                DataPool.gadgetInfoById("g2").getRoomID(), "", true, (o, c) -> { });
        waitFor(() -> "".equals(DataPool.gadgetInfoById("g2").getClientData()));
    }

    @Test
    public void sharing_aContactGetsTheLampAndLosesItAgain() {
        AddShareFriendActivity add = Robolectric.buildActivity(AddShareFriendActivity.class,
                new Intent().putExtra("gadgetId", "g1")).setup().get();
        ListView contacts = add.findViewById(R.id.lv_share_friends);
        waitFor(() -> contacts.getAdapter().getCount() > 0);
        View friend = row(contacts, "家人");
        contacts.performItemClick(friend, contacts.getPositionForView(friend), 0);
        waitFor(add::isFinishing);

        AtomicReference<UserInfo[]> users = new AtomicReference<>();
        Commander.shareGetUserList("g1", (list, c) -> users.set(list));
        waitFor(() -> users.get() != null);
        assertEquals("10002", users.get()[0].getUserId());

        DeviceShareMasterActivity master = Robolectric.buildActivity(DeviceShareMasterActivity.class,
                new Intent().putExtra("gadgetid", "g1")).setup().get();
        android.support.v7.widget.RecyclerView list = master.findViewById(R.id.rv_share_users);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).findViewById(R.id.tv_share_user_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        users.set(null);
        Commander.shareGetUserList("g1", (l, c) -> users.set(l));
        waitFor(() -> users.get() != null);
        assertEquals(0, users.get().length);

        master.findViewById(R.id.btn_add_share).performClick();
        assertEquals(AddShareFriendActivity.class.getName(),
                shadowOf(master).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settings_roomOpensTheRoomPicker() {
        assertTrue(DataPool.gadgetInfoById("g2") != null);
        SettingManageActivity settings = Robolectric.buildActivity(SettingManageActivity.class,
                new Intent().putExtra("gadgetid", "g2")).setup().get();
        settings.findViewById(R.id.rl_room).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingRoomManageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g2", next.getStringExtra("gadGetId"));
    }
}
