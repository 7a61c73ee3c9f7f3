package com.alratec.activity;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alratec.DevicePage;
import com.alratec.TestUtil;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.utils.SecurityTool;
import com.alratec.utils.Constance;
import com.alratec.utils.JSInterfaceNew;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A37: the device page GadgetControlActivity: it loads its type's plug-in, its web page drives the
 * lamp through the nativeGadgetControlProxy bridge, opens the settings page and the old linkage
 * editor (A43).
 */
@RunWith(RobolectricTestRunner.class)
public class GadgetControlA37Test {

    @Before
    public void signIn() {
        TestUtil.signIn();
        TestUtil.await(cb -> Commander.gadgetListAll(cb, true));
        TestUtil.await(cb -> Commander.gadgetListOnlineStatus(cb, true));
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

    /** A device card opens the page of the type's plug-in: checked with the cloud, fetched, unpacked, loaded. */
    @Test
    public void deviceCard_fetchesThePluginAndLoadsItsPage() throws Exception {
        DevicePage page = DevicePage.open("g1");
        try {
            File folder = new File(Constance.pluginDir + "H5plugin", "t_light");
            assertTrue(page.pageUrl, page.pageUrl.startsWith(Uri.fromFile(folder) + "/index.html?"));
            String html = new String(Files.readAllBytes(new File(folder, "index.html").toPath()), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h1>灯</h1>"));
            assertEquals(JSInterfaceNew.class, page.bridge.getClass());
        } finally {
            page.close();
        }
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

    @Test
    public void page_switchesTheLampWithAnUnquotedValue() throws Exception {
        GadgetControlActivity page = Robolectric.buildActivity(GadgetControlActivity.class, new Intent()
                .putExtra("parameter_gadgetid", SecurityTool.encryptIntentPutExtraData("g1"))
                .putExtra("parameter_uri", SecurityTool.encryptIntentPutExtraData("file:///plugins/t_light")))
                .setup().get();
        Object bridge = shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("nativeGadgetControlProxy");

        call(bridge, "executeAction", "0x00020000", "[1]");
        waitFor(() -> "1".equals(attribute("g1", "0x00020000")));

        // the stand-in's home is shared by all tests: the lamp goes off again
        call(bridge, "executeAction", "0x00020000", "[\"0\"]");
        waitFor(() -> "0".equals(attribute("g1", "0x00020000")));
    }

    /**
     * A43: the device page's bridge opens the old linkage editor ModelActivity; a condition picked
     * from the device grid and its trigger list is saved with the name to the cloud.
     */
    @Test
    public void a43_editorFromDevicePage_savesPickedCondition() throws Exception {
        GadgetControlActivity page = Robolectric.buildActivity(GadgetControlActivity.class, new Intent()
                .putExtra("parameter_gadgetid", SecurityTool.encryptIntentPutExtraData("g1"))
                .putExtra("parameter_uri", SecurityTool.encryptIntentPutExtraData("file:///plugins/t_light")))
                .setup().get();
        call(shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("nativeGadgetControlProxy"),
                "iftttActivity");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ModelActivity.class.getName(), next.getComponent().getClassName());
        ModelActivity editor = Robolectric.buildActivity(ModelActivity.class, next).setup().get();

        Thread.sleep(ModelActivity.MIN_CLICK_DELAY_TIME + 100); // the editor drops taps closer than that
        editor.findViewById(R.id.rl_add_condition).performClick();
        android.widget.GridView devices = org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.gv_add_action);
        Thread.sleep(ModelActivity.MIN_CLICK_DELAY_TIME + 100);
        devices.performItemClick(null, 0, 0);
        android.app.Dialog triggers = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView rows = triggers.findViewById(R.id.lv_trigger);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        triggers.findViewById(R.id.tv_dialog_sure).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((android.widget.EditText) editor.findViewById(R.id.et_model_name)).setText("回家灯");
        Thread.sleep(ModelActivity.MIN_CLICK_DELAY_TIME + 100);
        editor.findViewById(R.id.btn_save).performClick();
        waitFor(editor::isFinishing);

        AtomicReference<LinkageInfo[]> saved = new AtomicReference<>();
        Commander.linkageListAll((HttpCmdCallback<LinkageInfo[]>) (l, c) -> saved.set(l), true);
        waitFor(() -> saved.get() != null);
        LinkageInfo rule = saved.get()[saved.get().length - 1];
        assertEquals("回家灯", rule.getName());
        assertEquals("g1", rule.getConditions()[0].getGadgetAttrChangeInfo().getGadget_id());
        AtomicInteger removed = new AtomicInteger(-1);
        Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_LINKAGE, rule.getId(), (id, c) -> removed.set(c));
        waitFor(() -> removed.get() >= 0);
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
