package com.alratec.ui3.home;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.communication.message.MessageTrigger;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk3.HttpCallBack;
import com.alratec.communication.sdk3.proxy.HomeProxy;
import com.alratec.communication.sdk3.response.HomeInfo;
import com.alratec.communication.sdk3.response.HomeInfo3;
import com.alratec.communication.sdk3.response.RoomInfo;
import com.alratec.ui3.activity.DeviceMoveActivity;
import com.alratec.ui3.activity.home.CreateHomeActivity;
import com.alratec.ui3.activity.home.HomeLocationActivity;
import com.alratec.ui3.activity.home.HomeManagementActivity;
import com.alratec.ui3.activity.home.MyHomeActivity;
import com.alratec.ui3.activity.home.RoomManagementActivity;
import com.alratec.utils.UIUtility;
import com.lenovo.octopus.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The homes of the newer screens: A27 create/edit a home (and its map point), A28 a home's
 * members and rooms, A29 moving a device to a room.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeManagementTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        Commander.logout();
        UIUtility.lenovoLogin(app);
        waitFor(() -> Commander.checkLoginState() == 0);
    }

    private static List<HomeInfo> homes() {
        AtomicReference<HomeInfo3> answer = new AtomicReference<>();
        HomeProxy.INSTANCE.queryHome(new HttpCallBack<HomeInfo3>() {
            @Override
            public void onResponse(HomeInfo3 data, int code) {
                answer.set(data);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get().getHomes();
    }

    private static HomeInfo home(String name) {
        for (HomeInfo h : homes()) {
            if (h.getHome_name().equals(name)) return h;
        }
        return null;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Test
    public void A27_createsAHomeThatTheHomeListShowsAndOpens() {
        CreateHomeActivity create = Robolectric.buildActivity(CreateHomeActivity.class).setup().get();
        TextView confirm = create.findViewById(R.id.mTvEnable);
        assertTrue(!confirm.isEnabled());
        ((EditText) create.findViewById(R.id.mEtHomeName)).setText("新家A27");
        ((EditText) create.findViewById(R.id.mInputAddress)).setText("北京");
        waitFor(confirm::isEnabled);
        confirm.performClick();
        waitFor(create::isFinishing);
        assertEquals("北京", home("新家A27").getAddress());

        MyHomeActivity list = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_my_home);
        waitFor(() -> texts(rows).contains("新家A27"));
        row(rows, "新家A27").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeManagementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(home("新家A27").getHome_id(), next.getStringExtra("home_id"));
    }

    @Test
    public void A27_aSecondHomeOfTheSameNameIsRefused() {
        CreateHomeActivity create = Robolectric.buildActivity(CreateHomeActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.mEtHomeName)).setText("我的家");
        waitFor(() -> create.findViewById(R.id.mTvEnable).isEnabled());
        create.findViewById(R.id.mTvEnable).performClick();
        waitFor(() -> "名称不能重复".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(!create.isFinishing());
    }

    @Test
    public void A27_locationRequestCancelled_leadsToThePermissionSettings() {
        CreateHomeActivity create = Robolectric.buildActivity(CreateHomeActivity.class).setup().get();
        create.findViewById(R.id.mTvClickLocation).performClick();
        Dialog explained = ShadowDialog.getLatestDialog();
        explained.findViewById(R.id.btn_alert_pos).performClick();
        // the system answers a cancelled request with no permissions at all
        create.getSupportFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(42, new String[0], new int[0]);
        assertTrue(ShadowDialog.getLatestDialog() != explained);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void A27_theMapPickerAnswersThePointItCentredOn() {
        Intent in = new Intent(app, HomeLocationActivity.class).putExtra("lat", "39.9").putExtra("lon", "116.4");
        HomeLocationActivity map = Robolectric.buildActivity(HomeLocationActivity.class, in).setup().get();
        map.findViewById(R.id.mTvEnable).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("39.9", result.getStringExtra("lat"));
        assertEquals("116.4", result.getStringExtra("lon"));
    }

    @Test
    public void A28_aHomeShowsItsOwnerAndItsRoomsCanBeRenamed() {
        Intent in = new Intent(app, HomeManagementActivity.class).putExtra("home_id", "h1");
        HomeManagementActivity manage = Robolectric.buildActivity(HomeManagementActivity.class, in).setup().get();
        waitFor(() -> texts(manage.findViewById(R.id.rv_home_member)).contains("创建者"));
        manage.findViewById(R.id.tv_room_management).performClick();
        assertEquals(RoomManagementActivity.class.getName(),
                shadowOf(manage).getNextStartedActivity().getComponent().getClassName());

        Intent rin = new Intent(app, RoomManagementActivity.class).putExtra("home_id", "h1");
        RoomManagementActivity rooms = Robolectric.buildActivity(RoomManagementActivity.class, rin).setup().get();
        android.support.v7.widget.RecyclerView list = rooms.findViewById(R.id.rv_room_management);
        waitFor(() -> list.getChildCount() > 0);
        String old = texts(list.getChildAt(0)).get(0);
        list.getChildAt(0).findViewById(R.id.mTvReName).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_input).getRootView();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("书房A28");
        dialog.findViewById(R.id.btn_input_pos).performClick();
        waitFor(() -> {
            for (RoomInfo r : home("我的家").getRoom_list()) if (r.getRoom_name().equals("书房A28")) return true;
            return false;
        });
        // the list follows when the answer reaches the screen
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return texts(list).contains("书房A28");
        });
        assertTrue(!texts(list).contains(old));
        // Back to the stand-in's name for the other tests.
        for (RoomInfo r : home("我的家").getRoom_list()) {
            if (r.getRoom_name().equals("书房A28")) {
                com.alratec.communication.sdk3.proxy.RoomProxy.INSTANCE.roomRename("h1", r.getRoom_id(), old, r.getIcon(), r.getIcon_data(), null);
            }
        }
        waitFor(() -> home("我的家").getRoom_list().stream().anyMatch(r -> r.getRoom_name().equals(old)));
    }

    public static class MoveListener {
        final List<MessageTrigger> seen = new ArrayList<>();

        @Subscribe
        public void on(MessageTrigger t) {
            seen.add(t);
        }
    }

    @Test
    public void A29_tellsTheChosenHomeAndRoomAndClosesWhenTheMoveIsDone() {
        MoveListener listener = new MoveListener();
        EventBus.getDefault().register(listener);
        try {
            DeviceMoveActivity move = Robolectric.buildActivity(DeviceMoveActivity.class).setup().get();
            RecyclerView rooms = move.findViewById(R.id.rcv);
            waitFor(() -> rooms.getChildCount() > 0);
            // Without a room nothing is sent.
            move.findViewById(R.id.tv_commit).performClick();
            assertTrue(listener.seen.isEmpty());

            rooms.getChildAt(0).performClick();
            move.findViewById(R.id.tv_commit).performClick();
            MessageTrigger sent = listener.seen.get(0);
            assertEquals(13005, sent.getType2());
            assertEquals("h1", sent.getIds()[0]);
            assertTrue(home("我的家").getRoom_list().stream().anyMatch(r -> r.getRoom_id().equals(sent.getIds()[1])));

            EventBus.getDefault().post(new MessageTrigger(13004));
            assertTrue(move.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
