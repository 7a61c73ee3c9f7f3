package com.baidu.duer.smartmate.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.baidu.duer.libcore.bridge.intent.BroadCastIntentStack;
import com.baidu.duer.libcore.bridge.model.BroadCastModuleBundler;
import com.baidu.duer.smartmate.DuerWebActivity;
import com.lenovo.ssp.sdk.normal.WebViewShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs B81 and B84: the duer SDK entry checks the caller's param and opens the home and music
 * modules through the module bridge the SDK configures.
 */
@RunWith(RobolectricTestRunner.class)
public class DuerHomeB81Test {
    private static final String PARAM = "{\"speakerId\":\"sp1\",\"thirdId\":\"u1\",\"accessToken\":\"tok\",\"title\":\"音箱\","
            + "\"duer\":{\"clientId\":\"c\",\"clientSecret\":\"s\"},\"oauth\":{\"appkey\":\"k\",\"directurl\":\"http://127.0.0.1/ok\"}}";

    private Activity activity;

    @Before
    public void setUp() {
        DuerSDK.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(WebViewShowActivity.class).setup().get();
    }

    @Test
    public void validParamOpensDuerHomeSignedInWithItsToken() {
        DuerSDK.intentToDuerHome(activity, PARAM, new Callback() {
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DuerWebActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra(DuerWebActivity.EXTRA_URL).endsWith("/duer/home?access_token=tok"));
        ActivityController<DuerWebActivity> home = Robolectric.buildActivity(DuerWebActivity.class, started).setup();
        assertEquals("音箱", home.get().getTitle());
        assertTrue(CookieManager.getInstance().getCookie(".baidu.com").contains("BDUSS=tok"));
        home.pause().stop().destroy();
    }

    @Test
    public void musicFavouritesOpenForTheDevice() {
        DuerSDK.intentToMusicFavFragment(activity, "sp1", PARAM);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.getStringExtra(DuerWebActivity.EXTRA_URL).endsWith("/duer/favorite?deviceId=sp1"));
    }

    @Test
    public void missingSpeakerIdIsRefused() {
        DuerSDK.intentToDuerHome(activity, PARAM.replace("sp1", ""), new Callback() {
        });
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请传入设备唯一标识", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedParamIsRefusedWithAWarning() {
        DuerSDK.intentToMusicFavFragment(activity, "sp1", "{\"speakerId\":");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("param  parser error！！！！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void broadcastBridgeRegistersTheModuleReceiver() {
        List<String> received = new ArrayList<>();
        BroadCastIntentStack stack = new BroadCastIntentStack();
        stack.setBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        });
        stack.setAction("duer.PLAY");
        BroadCastModuleBundler bundler = new BroadCastModuleBundler();
        bundler.setSourceContext(activity);
        bundler.setBroadCastType(BroadCastModuleBundler.BroadCastType.register);
        stack.intentTo(new Intent("duer.PLAY"), bundler);
        activity.sendBroadcast(new Intent("duer.PLAY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("duer.PLAY"), received);
    }

    @Test
    public void noCallbackIsRefused() {
        DuerSDK.intentToDuerHome(activity, PARAM, null);
        assertEquals("请实现授权回调", ShadowToast.getTextOfLatestToast());
    }
}
