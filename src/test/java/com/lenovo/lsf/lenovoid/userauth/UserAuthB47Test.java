package com.lenovo.lsf.lenovoid.userauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;

import com.alratec.views.UserAgreementDialog;

import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * B47: the account SDK's UserAuthManager over the local account stand-in: login status, the
 * service ticket, the user id, and signing out with its status broadcast; the agreement dialog's
 * Next button.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthB47Test {
    private final Context app = RuntimeEnvironment.getApplication();
    private String tokenBefore;

    private SharedPreferences account() {
        return app.getSharedPreferences("account_standin", Context.MODE_PRIVATE);
    }

    @Before
    public void signedOut() {
        tokenBefore = account().getString("token", null);
        LenovoIDApi.logout(app);
    }

    @After
    public void restore() {
        UserAuthManager.getInstance().release(app);
        account().edit().putString("token", tokenBefore).commit();
        app.getSharedPreferences("account_data_standin", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void B47_statusTicketAndLogoutThroughUserAuthManager() {
        assertEquals(LOGIN_STATUS.OFFLINE, UserAuthManager.getLoginStatus(app));
        assertNull(UserAuthManager.getAccount(app));
        assertEquals("USS-C0202", UserAuthManager.getUserId(app, "busi", "device"));

        // asking for a ticket signs the account in; asked again, the same ticket comes back
        AtomicReference<String> ticket = new AtomicReference<>();
        assertNull(UserAuthManager.getInstance().getSt(app, "realm", false, (ok, data) -> ticket.set(ok ? data : null), null));
        assertTrue(ticket.get().startsWith("ST-"));
        assertEquals(ticket.get(), UserAuthManager.getInstance().getSt(app, "realm", false, null, null));
        assertEquals(LOGIN_STATUS.ONLINE, UserAuthManager.getLoginStatus(app));
        assertEquals(LenovoIDApi.LOCAL_USER_NAME, UserAuthManager.getAccount(app));
        assertEquals(LenovoIDApi.LOCAL_USER_ID, UserAuthManager.getUserId(app, "busi", "device"));
        assertEquals("userid=" + LenovoIDApi.LOCAL_USER_ID + "&username=" + LenovoIDApi.LOCAL_USER_NAME,
                UserAuthManager.getUserInfo(app, ticket.get(), "realm"));
        assertFalse(UserAuthManager.getAccountInfo(app, "busi", "key").isBinded());

        // signing out reaches the listener through the SDK's status broadcast
        AtomicBoolean ready = new AtomicBoolean();
        AtomicBoolean loggedOut = new AtomicBoolean();
        UserAuthManager.getInstance().init(app, () -> ready.set(true));
        UserAuthManager.getInstance().setLogoutListener(() -> loggedOut.set(true));
        assertTrue(ready.get());
        assertFalse(UserAuthManager.setSdkLogout(app, null));
        assertTrue(UserAuthManager.setSdkLogout(app, "realm"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loggedOut.get());
        assertEquals(LOGIN_STATUS.OFFLINE, UserAuthManager.getLoginStatus(app));
        assertEquals("USS-C0202", UserAuthManager.getAccountInfo(app, "busi", "key").getErrorMessage());
    }

    @Test
    public void B47_userAgreementDialog_nextOnlyWhileTheBoxIsTicked() {
        UserAgreementDialog dialog = UserAgreementDialog.getInstance(app, 0);
        dialog.setTitle("用户协议");
        Button next = dialog.getTwoButtonNext();
        assertFalse(next.isEnabled());
        CheckBox box = dialog.findViewById(com.lenovo.octopus.R.id.twoButtonCb);
        box.performClick();
        assertTrue(next.isEnabled());
        box.performClick();
        assertFalse(next.isEnabled());
    }

    @Test
    public void B47_releaseAfterInitAndLocalReceiver() {
        UserAuthManager auth = UserAuthManager.getInstance();
        auth.init(app, null);
        auth.registerLocalReceiver(app);
        auth.release(app);
        assertTrue(shadowOf((Application) app).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver instanceof UserAuthManager.LogoutReceiver));
    }
}
