package com.orange.note.home;

import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alratec.TestUtil;
import com.alratec.communication.utils.MiscUtils;
import com.orange.note.common.GlobalSettings;
import com.orange.note.home.ui.activity.TransparentLoginActivity;
import com.orange.note.net.NetService;
import com.orange.note.sdk.OrangeSDK;
import com.orange.note.sdk.OrangeSDKImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * B68: signing in to the notes service with the host app's token.
 */
@RunWith(RobolectricTestRunner.class)
public class TransparentLoginB68Test {
    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
    }

    @After
    public void tearDown() {
        OrangeSDKImpl.setBizListener(null);
    }

    private TransparentLoginActivity signInWith(final String token) {
        OrangeSDKImpl.setBizListener(new OrangeSDKImpl.SimpleOrangeBizListener() {
            @Override
            public void getToken(Activity activity, OrangeSDK.Callback<String, Void> callback) {
                callback.callback(token);
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/home/transparent_login").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        TransparentLoginActivity login = Robolectric.buildActivity(TransparentLoginActivity.class, intent).setup().get();
        TestUtil.waitFor(login::isFinishing);
        return login;
    }

    @Test
    public void b68HostTokenSignsInAndMarksANewAccount() {
        signInWith("host-token-b68");

        assertTrue(GlobalSettings.getBoolean("IS_LOGIN"));
        assertTrue(GlobalSettings.getBoolean("new_reg"));
    }

    @Test
    public void b68RefusedSignInShowsTheReasonAndLeaves() {
        signInWith("");

        assertEquals("登录失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalSettings.getBoolean("IS_LOGIN"));
    }
}
