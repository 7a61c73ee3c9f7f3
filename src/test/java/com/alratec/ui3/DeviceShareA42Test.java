package com.alratec.ui3;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk3.response.ShareDeviceInfo;
import com.alratec.ui3.activity.DeviceShareHomePage;
import com.alratec.ui3.activity.ShareDeviceNewActivity;
import com.alratec.ui3.scan.DefinedActivity;
import com.alratec.utils.UIUtility;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A42: device sharing of the newer screens (ui3 DeviceShareHomePage with MyShareFragment and
 * MyReceiveFragment, ShareDeviceNewActivity) against the cloud stand-in. The stand-in's home
 * belongs to the local account 10001; 10002 is its contact "家人".
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceShareA42Test {
    private static final String FAMILY = "10002";

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** The account signed in before the test, signed in again after it. */
    private String userBefore;

    @Before
    public void signInOwner() {
        userBefore = DataPool.getUserId();
        signIn(LenovoIDApi.LOCAL_USER_ID);
        unshareAll();
    }

    @After
    public void restore() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // the stand-in's home is shared by all tests: no share stays behind
        signIn(LenovoIDApi.LOCAL_USER_ID);
        unshareAll();
        if (!LenovoIDApi.LOCAL_USER_ID.equals(userBefore)) {
            Commander.logout();
            if (userBefore != null) {
                signIn(userBefore);
            }
        }
    }

    /** Opens the user's cloud session, as the app does after the account's sign-in, and loads the devices. */
    private void signIn(String userId) {
        if (userId.equals(DataPool.getUserId()) && Commander.checkLoginState() == 0) {
            return;
        }
        Commander.logout();
        if (LenovoIDApi.LOCAL_USER_ID.equals(userId)) {
            UIUtility.lenovoLogin(app);
        } else {
            Commander.login(app, userId, userId, LenovoIDApi.getStData(app, "api.iot.example", false), "zh", null,
                    null);
        }
        waitFor(() -> Commander.checkLoginState() == 0 && userId.equals(DataPool.getUserId()));
        AtomicInteger code = new AtomicInteger(-1);
        Commander.gadgetListAll((o, c) -> code.set(c), true);
        waitFor(() -> code.get() >= 0);
        // contacts and sharing go over the cloud link
        waitFor(() -> Commander.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD) == ConstantDef.NETWORK_STATE.AVAILABLE);
    }

    /** The owner stops sharing the home's devices with the contact. */
    private static void unshareAll() {
        AtomicInteger code = new AtomicInteger(-1);
        Commander.shareDeleteUser(FAMILY, new String[]{"g1", "g2", "g3"}, (n, c) -> code.set(c));
        waitFor(() -> code.get() >= 0);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The texts of each row of the list, laid out on a phone screen. */
    private static List<List<String>> rows(Activity activity, int listId) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = activity.findViewById(listId);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static void share(String gadgetId) {
        AtomicInteger code = new AtomicInteger(-1);
        Commander.doShareDevice(new String[]{FAMILY}, new String[]{gadgetId}, (c, o) -> code.set(c));
        waitFor(() -> code.get() >= 0);
        assertEquals(0, code.get());
    }

    @Test
    public void myShares_listsOwnDevicesAndSharingToAContactReachesTheCloud() {
        share("g2");
        AtomicReference<List<ShareDeviceInfo>> held = new AtomicReference<>();
        Commander.myShareGadgets((l, c) -> held.set(l));
        waitFor(() -> held.get() != null);

        DeviceShareHomePage page = open(DeviceShareHomePage.class, new Intent(app, DeviceShareHomePage.class));
        waitFor(() -> rows(page, R.id.rcv).size() == held.get().size());
        List<List<String>> expected = new ArrayList<>();
        for (ShareDeviceInfo d : held.get()) {
            int n = d.getMember_user_id_list().size();
            expected.add(Arrays.asList(d.getGadget_name() + " (" + d.getRoom_name() + ")", n == 0
                    ? page.getString(R.string.no_share_tv)
                    : page.getString(R.string.share_to_tv) + n + page.getString(R.string.good_friend_tv)));
        }
        assertEquals(expected, rows(page, R.id.rcv));
        assertTrue(rows(page, R.id.rcv).contains(Arrays.asList("插座 (卧室)",
                page.getString(R.string.share_to_tv) + 1 + page.getString(R.string.good_friend_tv))));

        // the lamp's row opens its share page, which lists the contacts
        RecyclerView list = page.findViewById(R.id.rcv);
        list.getChildAt(rows(page, R.id.rcv).indexOf(Arrays.asList("客厅灯 (客厅)",
                page.getString(R.string.no_share_tv)))).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareDeviceNewActivity.class.getName(), next.getComponent().getClassName());
        ShareDeviceNewActivity sharePage = open(ShareDeviceNewActivity.class, next);
        TextView title = sharePage.findViewById(R.id.tv_share_user);
        waitFor(() -> rows(sharePage, R.id.rcv).contains(Collections.singletonList("家人")) && title.length() > 0);
        int contacts = rows(sharePage, R.id.rcv).size();
        assertEquals("分享用户（0/" + contacts + "）", title.getText().toString());
        View button = sharePage.findViewById(R.id.mTvEnable1);
        assertTrue(!button.isEnabled());

        ((RecyclerView) sharePage.findViewById(R.id.rcv)).getChildAt(
                rows(sharePage, R.id.rcv).indexOf(Collections.singletonList("家人"))).performClick();
        assertTrue(button.isEnabled());
        button.performClick();
        waitFor(sharePage::isFinishing);

        AtomicReference<UserInfo[]> users = new AtomicReference<>();
        Commander.shareGetUserList("g1", (l, c) -> users.set(l));
        waitFor(() -> users.get() != null);
        assertEquals(1, users.get().length);
        assertEquals(FAMILY, users.get()[0].getUserId());
    }

    @Test
    public void myShares_loadsThatOverlapListEachDeviceOnce() {
        AtomicReference<List<ShareDeviceInfo>> held = new AtomicReference<>();
        Commander.myShareGadgets((l, c) -> held.set(l));
        waitFor(() -> held.get() != null);

        ActivityController<DeviceShareHomePage> c = Robolectric.buildActivity(DeviceShareHomePage.class,
                new Intent(app, DeviceShareHomePage.class)).setup();
        opened.add(c);
        // the page comes back twice before the first answers arrive: three loads overlap
        c.pause().resume().pause().resume();
        RecyclerView list = c.get().findViewById(R.id.rcv);
        waitFor(() -> list.getAdapter().getItemCount() >= held.get().size());
        AtomicReference<List<ShareDeviceInfo>> later = new AtomicReference<>();
        Commander.myShareGadgets((l, code) -> later.set(l));
        waitFor(() -> later.get() != null);
        assertEquals(held.get().size(), list.getAdapter().getItemCount());
    }

    @Test
    public void received_listsDevicesSharedToMeAndQuitGivesThemBack() {
        share("g3");
        signIn(FAMILY);
        DeviceShareHomePage page = open(DeviceShareHomePage.class, new Intent(app, DeviceShareHomePage.class));
        page.findViewById(R.id.device_received_bar).performClick();
        waitFor(() -> rows(page, R.id.rcv_my_receive).size() == 1);
        assertEquals("门磁", rows(page, R.id.rcv_my_receive).get(0).get(0));

        RecyclerView list = page.findViewById(R.id.rcv_my_receive);
        list.getChildAt(0).findViewById(R.id.bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        waitFor(() -> page.findViewById(R.id.tv_tips_empty).isShown());
        assertTrue(!list.isShown());

        // the owner no longer shares the sensor
        signIn(LenovoIDApi.LOCAL_USER_ID);
        AtomicReference<UserInfo[]> users = new AtomicReference<>();
        Commander.shareGetUserList("g3", (l, c) -> users.set(l));
        waitFor(() -> users.get() != null);
        assertEquals(0, users.get().length);
    }

    @Test
    public void addMember_opensTheScanScreenWithTheAlbumChoice() {
        DeviceShareHomePage page = open(DeviceShareHomePage.class, new Intent(app, DeviceShareHomePage.class));
        page.findViewById(R.id.img_add).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DefinedActivity.class.getName(), next.getComponent().getClassName());
        DefinedActivity scan = open(DefinedActivity.class, next);
        assertEquals("添加新成员", ((TextView) scan.findViewById(R.id.mTvTitle)).getText().toString());
        assertTrue(scan.findViewById(R.id.tv_select_from_album).isShown());
    }
}
