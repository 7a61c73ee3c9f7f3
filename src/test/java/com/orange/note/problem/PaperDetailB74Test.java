package com.orange.note.problem;

import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alratec.TestUtil;
import com.orange.note.common.GlobalSettings;
import com.orange.note.common.RxBus;
import com.orange.note.jsbridge.rx.JsBridgeBus;
import com.orange.note.jsbridge.rx.JsBridgeEvent;
import com.orange.note.problem.ui.activity.PaperDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * B74: the paper-detail page: its address, renames relayed to the list, and back in a non-normal
 * page state.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperDetailB74Test {
    private ActivityController<PaperDetailActivity> controller;
    private PaperDetailActivity page;

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        GlobalSettings.putString("parent.testPaperDetail.h5.url", "https://note.example.com/paper");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/problem/paper_detail").withInt("paperId", 7).withString("paperName", "期中卷")
                .withInt("position", 3).navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(PaperDetailActivity.class, intent).setup();
        page = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void b74PaperDetailLoadsThePageAndRelaysARename() {
        WebView view = page.findViewById(R.id.wv_content);
        assertEquals("https://note.example.com/paper", shadowOf(view).getLastLoadedUrl());
        assertEquals(7, page.paperId);
        assertTrue(TestUtil.texts(page.getWindow().getDecorView()).contains("期中卷"));
        final List<Intent> relayed = new ArrayList<>();
        Subscription relay = RxBus.get().broadcast(Intent.class).subscribe(intent -> {
            if ("MODIFY_PAPER_NAME_SUCCESS".equals(intent.getAction())) {
                relayed.add(intent);
            }
        });

        RxBus.get().post(new Intent("MODIFY_TEST_PAPER_SUCCESS").putExtra("name", "期末卷"));
        relay.unsubscribe();

        assertTrue(TestUtil.texts(page.getWindow().getDecorView()).contains("期末卷"));
        assertEquals(1, relayed.size());
        assertEquals(3, relayed.get(0).getIntExtra("position", -1));
        assertEquals("期末卷", relayed.get(0).getStringExtra("name"));
    }

    @Test
    public void b74BackInAPageStateResetsItAndTellsThePage() {
        final List<JsBridgeEvent> events = new ArrayList<>();
        JsBridgeBus.getInstance().observe("evt-1", JsBridgeEvent.class).subscribe(events::add);
        page.setBackIconAndEventId(R.drawable.problem_cg_close, "evt-1");
        page.state = "2";
        page.setBarTitle("选择题目");

        page.onBack();

        assertFalse(page.isFinishing());
        assertEquals("0", page.state);
        assertTrue(TestUtil.texts(page.getWindow().getDecorView()).contains("期中卷"));
        assertEquals(1, events.size());
        assertEquals(0, events.get(0).extras.getInt("state", -1));

        page.onBack();
        assertTrue(page.isFinishing());
    }
}
