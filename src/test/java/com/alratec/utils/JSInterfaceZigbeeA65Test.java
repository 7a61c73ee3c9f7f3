package com.alratec.utils;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alratec.TestUtil;
import com.alratec.activity.GadgetControlActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.utils.SecurityTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * A65: the device page's "myobj" bridge (JSInterfaceNew) asks the cloud for a gadget's Zigbee
 * and hinder info, or deletes Zigbee info, and fires the answer to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class JSInterfaceZigbeeA65Test {

    @Test
    public void a65_zigbeeAndHinderInfo_reachThePage() {
        TestUtil.signIn();
        // the bridge's questions go over the cloud link
        TestUtil.waitFor(() -> Commander.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD) == ConstantDef.NETWORK_STATE.AVAILABLE);
        TestUtil.await(cb -> Commander.gadgetListAll(cb, true));
        ActivityController<GadgetControlActivity> controller = Robolectric.buildActivity(GadgetControlActivity.class,
                new Intent().putExtra("parameter_gadgetid", SecurityTool.encryptIntentPutExtraData("g1"))
                .putExtra("parameter_uri", SecurityTool.encryptIntentPutExtraData("file:///plugins/t_light")))
                .setup();
        try {
            check(controller.get());
        } finally {
            // the page lets go of its bridge and its cloud listener
            controller.pause().stop().destroy();
        }
    }

    private static void check(GadgetControlActivity page) {
        WebView web = findWebView(page.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        JSInterfaceNew bridge = (JSInterfaceNew) shadow.getJavascriptInterface("myobj");

        bridge.getGadgetZigbeeInfo("g1");
        waitFor(() -> String.valueOf(shadow.getLastLoadedUrl()).contains("'getGadgetZigbeeInfo'"));
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(
                "javascript:Octopus.web.fireEvent('g1', 'getGadgetZigbeeInfo', '{"));
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().contains("\"gadget_id\":\"g1\""));

        bridge.getGadgetHinderInfo("g1");
        waitFor(() -> String.valueOf(shadow.getLastLoadedUrl()).contains("'getGadgetHinderInfo'"));
        // the times the stand-in's home holds for the lamp, each followed by a comma
        assertEquals("javascript:Octopus.web.fireEvent('g1', 'getGadgetHinderInfo', "
                + "'{\"id\":\"hd1\",\"gadget_id\":\"g1\",\"position\":\"客厅\",\"time\":\"2024-05-01 08:30:00\"},')",
                shadow.getLastLoadedUrl());

        // a gadget the cloud does not know: the page hears the failure text, nothing is removed
        bridge.deleteZigbeeInfo("nope", "info-1");
        waitFor(() -> String.valueOf(shadow.getLastLoadedUrl()).contains("'deleteZigbeeInfo'"));
        assertEquals("javascript:Octopus.web.fireEvent('nope', 'deleteZigbeeInfo', '请求失败')", shadow.getLastLoadedUrl());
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
