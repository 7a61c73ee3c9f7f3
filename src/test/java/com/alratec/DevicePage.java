package com.alratec;

import static com.alratec.TestUtil.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alratec.activity.GadgetAddFailActivity;
import com.alratec.activity.GadgetControlActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.utils.JSInterfaceNew;
import com.alratec.utils.UIUtility;
import com.alratec.views.OctopusWebViewManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The device page of a gadget as a device card opens it (UIUtility.onClickDevice): its type's
 * plug-in fetched from the cloud stand-in, the page it loaded, what it sent the page and its
 * "myobj" bridge.
 */
public class DevicePage {
    public final GadgetControlActivity activity;
    public final PageShadow web;
    public final JSInterfaceNew bridge;
    /** The plug-in page the page loaded first. */
    public final String pageUrl;
    public final String gadgetId;
    private final ActivityController<GadgetControlActivity> controller;
    private final String newGadget;

    private DevicePage(String gadgetId, String newGadget) {
        this.newGadget = newGadget;
        this.gadgetId = gadgetId;
        ActivityController<GadgetAddFailActivity> host = Robolectric.buildActivity(GadgetAddFailActivity.class).setup();
        GadgetAddFailActivity from = host.get();
        UIUtility.onClickDevice(DataPool.gadgetInfoById(gadgetId), from, null, null, null);
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        host.pause().stop().destroy();
        controller = Robolectric.buildActivity(GadgetControlActivity.class, next).setup();
        activity = controller.get();
        web = Shadow.extract(OctopusWebViewManager.GetInstance(activity).getWebView());
        pageUrl = web.loaded.get(0);
        bridge = (JSInterfaceNew) web.getJavascriptInterface("myobj");
    }

    /** The page of a gadget the stand-in's home holds. */
    public static DevicePage open(String gadgetId) {
        TestUtil.signIn();
        TestUtil.await(cb -> Commander.gadgetListAll(cb, true));
        return new DevicePage(gadgetId, null);
    }

    /** The page of a new gadget of the type, added as a BLE device joins; close() takes it away. */
    public static DevicePage ofNew(String gadgetTypeId) {
        TestUtil.signIn();
        waitFor(() -> Commander.networkStateGet(ConstantDef.NETWORK_TYPE.CLOUD) == ConstantDef.NETWORK_STATE.AVAILABLE);
        AtomicReference<String> id = new AtomicReference<>();
        Commander.miniHubCreateGadget("AB:CD:" + String.format("%08X", System.nanoTime() & 0xffffffffL).replaceAll("(..)(?!$)", "$1:"), gadgetTypeId,
                "standin", (code, gadget) -> id.set(gadget));
        waitFor(() -> id.get() != null);
        TestUtil.await(cb -> Commander.gadgetListAll(cb, true));
        return new DevicePage(id.get(), id.get());
    }

    /** Whether the page was sent the event name with text in its data. */
    public boolean got(String name, String text) {
        for (String url : new ArrayList<>(web.loaded)) {
            if (url.contains("'" + name + "'") && url.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The web view of the pages (robolectric.properties names it): it keeps what it loads. */
    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {
        public final List<String> loaded = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    /** Closes the page (its bridge lets go) and takes a new gadget away again. */
    public void close() {
        activity.finish();
        controller.pause().stop().destroy();
        if (newGadget != null) {
            AtomicInteger code = new AtomicInteger(-1);
            Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_GADGET, newGadget, (o, c) -> code.set(c));
            waitFor(() -> code.get() >= 0);
        }
    }
}
