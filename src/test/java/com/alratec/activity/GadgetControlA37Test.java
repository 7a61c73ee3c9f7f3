package com.alratec.activity;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.utils.SecurityTool;
import com.alratec.utils.UIUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A37: the device page GadgetControlActivity: its web page drives the lamp through the
 * nativeGadgetControlProxy bridge and opens the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class GadgetControlA37Test {

    @Before
    public void signIn() {
        Commander.logout();
        UIUtility.lenovoLogin(RuntimeEnvironment.getApplication());
        waitFor(() -> Commander.checkLoginState() == 0);
        AtomicInteger code = new AtomicInteger(-1);
        Commander.gadgetListAll((o, c) -> code.set(c), true);
        waitFor(() -> code.get() >= 0);
        code.set(-1);
        Commander.gadgetListOnlineStatus((o, c) -> code.set(c), true);
        waitFor(() -> code.get() >= 0);
    }

    private static String attribute(String gadgetId, String attributeId) {
        String[] value = DataPool.gadgetAttrValueBy2Id(gadgetId, attributeId);
        return value == null ? null : value[0];
    }

    private static void call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    @Test
    public void page_switchesTheLampOnAndOpensSettings() throws Exception {
        GadgetControlActivity page = Robolectric.buildActivity(GadgetControlActivity.class, new Intent()
                .putExtra("parameter_gadgetid", SecurityTool.encryptIntentPutExtraData("g1"))
                .putExtra("parameter_uri", SecurityTool.encryptIntentPutExtraData("file:///plugins/t_light")))
                .setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        Object bridge = shadowOf(web).getJavascriptInterface("nativeGadgetControlProxy");

        call(bridge, "executeAction", "0x00020000", "[\"1\"]");
        waitFor(() -> "1".equals(attribute("g1", "0x00020000")));

        call(bridge, "gotoSettingPage");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SettingManageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", next.getStringExtra("gadgetid"));

        // the stand-in's home is shared by all tests: the lamp goes off again
        call(bridge, "executeAction", "0x00020000", "[\"0\"]");
        waitFor(() -> "0".equals(attribute("g1", "0x00020000")));
    }

    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
