package com.orange.note.problem;

import org.robolectric.RuntimeEnvironment;
import com.alibaba.android.arouter.launcher.ARouter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alratec.TestUtil;
import com.alratec.communication.utils.MiscUtils;
import com.orange.note.common.GlobalSettings;
import com.orange.note.net.NetService;
import com.orange.note.jsbridge.JsBridge;
import com.orange.note.problem.ui.activity.ProblemListActivity;
import com.orange.note.problem.ui.activity.SearchProblemActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * B72: the problem pages' calls into the app: filter header, page state with back, search bar,
 * similar-problem detail.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlersB72Test {
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
    }

    private void call(android.app.Activity page, String name, String params, String callback) {
        web = shadowOf((WebView) page.findViewById(R.id.wv_content));
        ((JsBridge) web.getJavascriptInterface(JsBridge.NAME)).invoke(name, params, callback);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void b72ShowFilterHeaderViewHidesTheHeaderAndAnswers() {
        ProblemListActivity list = Robolectric.buildActivity(ProblemListActivity.class).setup().get();

        call(list, "showFilterHeaderView", "{\"show\":false}", "onHeader");

        assertEquals(View.GONE, list.findViewById(R.id.filter_layout).getVisibility());
        assertEquals("javascript:onHeader({\"status\":true})", web.getLastEvaluatedJavascript());
    }

    @Test
    public void b72SetProblemListStateThenBackRestoresThePage() {
        ProblemListActivity list = Robolectric.buildActivity(ProblemListActivity.class).setup().get();

        call(list, "setProblemListState", "{\"title\":\"批量打印\",\"state\":\"1\"}", "onState");
        assertEquals("1", list.state);
        assertTrue(TestUtil.texts(list.getWindow().getDecorView()).contains("批量打印"));

        list.onBack();

        assertFalse(list.isFinishing());
        assertEquals("0", list.state);
        assertEquals("javascript:window.LeixunJSBridge.native2H5(\"updateProblemListState\",{\"state\":0})", web.getLastEvaluatedJavascript());
        assertTrue(TestUtil.texts(list.getWindow().getDecorView()).contains("错题列表"));
    }

    @Test
    public void b72ShowNavigationBarTurnsSearchModeOn() {
        SearchProblemActivity search = Robolectric.buildActivity(SearchProblemActivity.class).setup().get();

        call(search, "showNavigationBar", "{\"show\":true}", "onBar");

        assertEquals(View.VISIBLE, search.findViewById(R.id.problem_search_bar).getVisibility());
        assertEquals("javascript:onBar({\"status\":true})", web.getLastEvaluatedJavascript());
    }

    @Test
    public void b72GotoSimilarDetailAnswersOnlyForAProblem() {
        ProblemListActivity list = Robolectric.buildActivity(ProblemListActivity.class).setup().get();

        call(list, "gotoSimilarDetail", "{\"problem\":\"none\"}", "onSimilar");
        assertEquals(null, web.getLastEvaluatedJavascript());

        call(list, "gotoSimilarDetail", "{\"problem\":{\"id\":\"s1\"}}", "onSimilar");
        assertEquals("javascript:onSimilar({\"status\":true})", web.getLastEvaluatedJavascript());
    }
}
