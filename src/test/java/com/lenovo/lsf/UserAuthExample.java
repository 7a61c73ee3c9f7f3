package com.lenovo.lsf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.lenovo.lsf.lenovoid.userauth.UserAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host app's part of the account SDK's UserAuthManager (README): it starts it, asks for a
 * service ticket of its realm (which signs the account in), reads the account, then signs out.
 * Prints each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthExample {
    private static final String REALM = "api.iot.example";

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        UserAuthManager auth = UserAuthManager.getInstance();
        auth.init(app, () -> System.out.println("init finished"));
        auth.setLogoutListener(() -> System.out.println("signed out (status broadcast)"));
        System.out.println("status: " + UserAuthManager.getLoginStatus(app));
        auth.getSt(app, REALM, false, (ok, st) -> System.out.println("ticket: " + ok + " " + st), null);
        String st = auth.getSt(app, REALM, false, null, null);
        System.out.println("status: " + UserAuthManager.getLoginStatus(app) + ", account: " + UserAuthManager.getAccount(app)
                + ", user id: " + UserAuthManager.getUserId(app, REALM,
                Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID)));
        System.out.println("user info: " + UserAuthManager.getUserInfo(app, st, REALM));
        UserAuthManager.setSdkLogout(app, REALM);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("status: " + UserAuthManager.getLoginStatus(app));
        auth.release(app);
    }
}
