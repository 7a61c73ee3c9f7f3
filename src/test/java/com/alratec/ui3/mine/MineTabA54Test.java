package com.alratec.ui3.mine;

import static com.alratec.TestUtil.texts;
import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.CloudTestApplication;
import com.alratec.TestUtil;
import com.alratec.activity.NewsActivity;
import com.alratec.activity.QRCodeActivity;
import com.alratec.activity.WebViewActivity;
import com.alratec.ui3.activity.contact.ContactActivity;
import com.alratec.ui3.activity.home.HomePageMainActivity;
import com.alratec.ui3.activity.wxpushmsg.FollowWxOfficialAccountActivity;
import com.alratec.ui3.activity.wxpushmsg.WXPushMsgActivity;
import com.alratec.ui3.viewmodel.TuyaLoginViewModel;
import com.google.gson.JsonObject;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.octopus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * A54: the mine tab of the main screen (MyFragment) for the signed-in account: its name, its QR
 * card, its profile (A18), its contacts (A56: a FragmentContainerActivity screen), its message centre
 * (A12), feedback and shares, and message push to the
 * messaging account (sign-in there, then the follow page, then the gadgets whose messages are
 * pushed).
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabA54Test {
    private JsonObject pushAccountBefore;
    private ActivityController<HomePageMainActivity> controller;

    @Before
    public void signIn() {
        TestUtil.signIn();
        synchronized (CloudTestApplication.cloud.pushAccounts) {
            pushAccountBefore = CloudTestApplication.cloud.pushAccounts.remove(LenovoIDApi.LOCAL_USER_ID);
        }
    }

    @After
    public void restorePushAccount() {
        // the screen's pages leave the event bus
        controller.pause().stop().destroy();
        synchronized (CloudTestApplication.cloud.pushAccounts) {
            CloudTestApplication.cloud.pushAccounts.remove(LenovoIDApi.LOCAL_USER_ID);
            if (pushAccountBefore != null) {
                CloudTestApplication.cloud.pushAccounts.put(LenovoIDApi.LOCAL_USER_ID, pushAccountBefore);
            }
        }
    }

    private View openMineTab() {
        controller = Robolectric.buildActivity(HomePageMainActivity.class).setup();
        HomePageMainActivity main = controller.get();
        // the platform's homes follow the cloud's: the account's home is there too
        waitFor(() -> TuyaLoginViewModel.getInstance().getHomeId() != null);
        View root = main.getWindow().getDecorView();
        root.findViewById(R.id.rb_tab_mine).performClick();
        // the mine tab's own views (the home tab has views of the same ids)
        return main.getSupportFragmentManager().findFragmentByTag("page" + R.id.rb_tab_mine).getView();
    }

    @Test
    public void mineTab_A54_showsTheAccountsNameAndOpensItsQrCard() {
        View root = openMineTab();
        TextView name = root.findViewById(R.id.mTvName);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> LenovoIDApi.LOCAL_USER_NAME.equals(name.getText().toString()));

        root.findViewById(R.id.mIvQRCode).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LenovoIDApi.LOCAL_USER_NAME, next.getStringExtra("bundle_key_ukiname"));

        // A18: the signed-in account's header opens its profile
        root.findViewById(R.id.mClHead).performClick();
        assertEquals(com.alratec.activity.SelfAccountSettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messagesFeedbackAndShares_A12_A54_openForTheAppsCloudUser() {
        View root = openMineTab();
        root.findViewById(R.id.mIvMsgCenter).performClick();
        assertEquals(NewsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.mItemFeedBack).performClick();
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("意见反馈", feedback.getCharSequenceExtra("title").toString());
        // "my shares" shows and opens the device sharing home
        assertEquals(View.VISIBLE, root.findViewById(R.id.mClMyShare).getVisibility());
        root.findViewById(R.id.mClMyShare).performClick();
        assertEquals(com.alratec.ui3.activity.DeviceShareHomePage.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contacts_A56_openInTheFragmentContainerScreen() {
        View root = openMineTab();
        root.findViewById(R.id.mIvMyContact).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, next).setup().get();
        assertEquals("联系人", contacts.mTvTitle.getText().toString());
        // the cloud stand-in's contact of the account
        waitFor(() -> texts(contacts.findViewById(R.id.lv_contacts)).contains("家人"));
    }

    @Test
    public void wxPush_A54_signsInThereThenAsksToFollowThenListsTheGadgetsToPush() {
        View root = openMineTab();
        // Not authorized yet: the messaging account signs in, the app authorizes push with it
        // and, as the account does not follow the service account, opens the follow page.
        root.findViewById(R.id.mItemWXPushMsg).performClick();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && FollowWxOfficialAccountActivity.class.getName().equals(next.getComponent().getClassName());
        });
        synchronized (CloudTestApplication.cloud.pushAccounts) {
            JsonObject account = CloudTestApplication.cloud.pushAccounts.get(LenovoIDApi.LOCAL_USER_ID);
            assertEquals(wechat.WechatSignIn.LOCAL_OPEN_ID, account.get("open_id").getAsString());
            // The user follows the service account in the messaging app.
            account.addProperty("follow", true);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        root.findViewById(R.id.mItemWXPushMsg).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPushMsgActivity.class.getName(), push.getComponent().getClassName());
        WXPushMsgActivity page = Robolectric.buildActivity(WXPushMsgActivity.class, push).setup().get();
        RecyclerView gadgets = page.findViewById(R.id.rv_wx_devices);
        waitFor(() -> texts(gadgets).contains("客厅灯"));
        // the first gadget's messages go to the messaging account; the cloud keeps it, the row
        // shows it
        gadgets.getChildAt(0).performClick();
        waitFor(() -> {
            synchronized (CloudTestApplication.cloud.pushAccounts) {
                JsonObject account = CloudTestApplication.cloud.pushAccounts.get(LenovoIDApi.LOCAL_USER_ID);
                return account.has("push_gadget_ids") && account.getAsJsonArray("push_gadget_ids").size() == 1;
            }
        });
        waitFor(() -> gadgets.getChildAt(0).findViewById(R.id.mIvSelector).isSelected());
    }
}
