package com.orange.note.home;

import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alratec.TestUtil;
import com.orange.note.common.GlobalSettings;
import com.orange.note.home.ui.activity.DialogActivity;
import com.orange.note.home.ui.activity.TipDialogActivity;
import com.orange.note.home.ui.activity.WebActivity;
import com.orange.note.sdk.OrangeSDK;
import com.orange.note.sdk.OrangeSDKImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The notes module's web page (B66) and its dialog screens (B69), reached through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteHomeScreensTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        OrangeSDKImpl.setBizListener(null);
    }

    private Intent route(String path, String title, String key, String value) {
        ARouter.getInstance().build(path).withString("title", title).withString(key, value).navigation(host);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void b69VipDialogConfirmAsksTheHostForMembership() {
        Intent intent = route("/home/dialog", "开通会员", "message", "该功能需要会员");
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("开通会员", "该功能需要会员", "取消", "确定"), TestUtil.texts(dialog.getWindow().getDecorView()));
        final boolean[] asked = {false};
        OrangeSDKImpl.setBizListener(new OrangeSDKImpl.SimpleOrangeBizListener() {
            @Override
            public void needVip(Activity activity, OrangeSDK.Callback<Boolean, Void> callback) {
                asked[0] = true;
            }
        });

        dialog.findViewById(R.id.confirm).performClick();

        assertTrue(asked[0]);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void b69VipDialogCancelLeavesWithoutAsking() {
        Intent intent = route("/home/dialog", null, "message", "该功能需要会员");
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        final boolean[] asked = {false};
        OrangeSDKImpl.setBizListener(new OrangeSDKImpl.SimpleOrangeBizListener() {
            @Override
            public void needVip(Activity activity, OrangeSDK.Callback<Boolean, Void> callback) {
                asked[0] = true;
            }
        });

        dialog.findViewById(R.id.cancel).performClick();

        assertFalse(asked[0]);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void b69TipDialogKeepsItsTitleWithoutOneAndClosesOnConfirm() {
        Intent intent = route("/home/tip_dialog", "", "message", "已保存");
        TipDialogActivity tip = Robolectric.buildActivity(TipDialogActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("提示", "已保存", "确定"), TestUtil.texts(tip.getWindow().getDecorView()));

        tip.findViewById(R.id.confirm).performClick();

        assertTrue(tip.isFinishing());
    }

    @Test
    public void b66WebPageShowsTitleAndLoadsTheAddress() {
        Intent intent = route("/home/web", "错题本", "url", "https://note.example.com/page");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertTrue(TestUtil.texts(web.getWindow().getDecorView()).contains("错题本"));
        WebView view = web.findViewById(R.id.wv_content);
        assertEquals("https://note.example.com/page", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void b66WebPageOpensOnlyWhiteListedHosts() {
        GlobalSettings.putString("host_white_list", "note.example.com, .*\\.cdn\\.example\\.com");
        Intent intent = route("/home/web", "错题本", "url", "https://note.example.com/page");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.wv_content);

        assertFalse(web.isOverrideUrlLoading(view, "https://note.example.com/other"));
        assertFalse(web.isOverrideUrlLoading(view, "https://img.cdn.example.com/a.png"));
        assertTrue(web.isOverrideUrlLoading(view, "https://elsewhere.example.org/"));
        assertTrue(web.isOverrideUrlLoading(view, "mqqapi://card/show"));
        assertFalse(web.isFinishing());
    }

    @Test
    public void b66OrangenoteActionOpensTheNextPageAndLeaves() {
        Intent intent = route("/home/web", "错题本", "url", "https://note.example.com/page");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        String action = "orangenote://action?value=" + Uri.encode("{\"type\":\"web\",\"value\":\"https://note.example.com/next\"}");

        assertTrue(web.isOverrideUrlLoading(web.findViewById(R.id.wv_content), action));

        assertTrue(web.isFinishing());
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://note.example.com/next", next.getStringExtra("url"));
    }
}
