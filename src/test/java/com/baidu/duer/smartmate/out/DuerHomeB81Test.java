package com.baidu.duer.smartmate.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.duer.libcore.bridge.ModuleBridgeManager;
import com.baidu.duer.libcore.bridge.ModuleConfiguration;
import com.baidu.duer.libcore.bridge.inter.ModuleBridge;
import com.lenovo.ssp.sdk.normal.WebViewShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs B81 and B84: the duer SDK entry checks the caller's param and opens the home module
 * through the module bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class DuerHomeB81Test {
    private static final String PARAM = "{\"speakerId\":\"sp1\",\"thirdId\":\"u1\",\"accessToken\":\"tok\",\"title\":\"音箱\","
            + "\"duer\":{\"clientId\":\"c\",\"clientSecret\":\"s\"},\"oauth\":{\"appkey\":\"k\",\"directurl\":\"http://127.0.0.1/ok\"}}";

    /** The home module as the bridge finds it. */
    public static class HomeBridge implements ModuleBridge {
        @Override
        public String build() {
            return "home";
        }

        @Override
        public Intent buildIntent(Context context, String targetKey, Bundle bundle) {
            return "homepage".equals(targetKey) ? new Intent(context, WebViewShowActivity.class).putExtras(bundle) : null;
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        ModuleBridgeManager.getInstance().init(new ModuleConfiguration.Builder().addModule(HomeBridge.class).build());
        DuerSDK.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(WebViewShowActivity.class).setup().get();
    }

    @Test
    public void validParamOpensDuerHome() {
        DuerSDK.intentToDuerHome(activity, PARAM, new Callback() {
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewShowActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tok", started.getStringExtra("intent-accessToken"));
        assertEquals("音箱", started.getStringExtra("intent-title"));
    }

    @Test
    public void missingSpeakerIdIsRefused() {
        DuerSDK.intentToDuerHome(activity, PARAM.replace("sp1", ""), new Callback() {
        });
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请传入设备唯一标识", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noCallbackIsRefused() {
        DuerSDK.intentToDuerHome(activity, PARAM, null);
        assertEquals("请实现授权回调", ShadowToast.getTextOfLatestToast());
    }
}
