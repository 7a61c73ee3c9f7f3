package com.orange.note.problem;

import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alratec.TestUtil;
import com.alratec.communication.utils.MiscUtils;
import com.orange.note.common.GlobalSettings;
import com.orange.note.common.manager.DataHolder;
import com.orange.note.net.NetService;
import com.orange.note.problem.http.model.ProblemModel;
import com.orange.note.problem.ui.activity.EditProblemActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * B73: the edit-problem page: its title and address, leaving with unsaved changes, and matching
 * the problem again.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProblemB73Test {
    private EditProblemActivity page;
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        GlobalSettings.putString("h5.problem.textEdit.url", "https://note.example.com/edit");
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
        ProblemModel problem = new ProblemModel();
        problem.question = "原题";
        DataHolder.getInstance().setData("k1", problem);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/problem/edit_problem").withString("type", "answer").withString("matchId", "m1")
                .withString("dataKey", "k1").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        page = Robolectric.buildActivity(EditProblemActivity.class, intent).setup().get();
        web = shadowOf((WebView) page.findViewById(R.id.wv_content));
    }

    @Test
    public void b73EditPageShowsTheAnswerEditorOfTheHandedProblem() {
        assertEquals("https://note.example.com/edit", web.getLastLoadedUrl());
        assertTrue(TestUtil.texts(page.getWindow().getDecorView()).contains("编辑答案"));
        assertEquals("原题", page.problemModel.question);
    }

    @Test
    public void b73BackWithUnsavedChangesAsksFirst() {
        page.onBackPressed();
        assertEquals("javascript:window.LeixunJSBridge.native2H5(\"hasChanged\")", web.getLastEvaluatedJavascript());

        web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(page.isFinishing());

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void b73BackWithoutChangesLeaves() {
        page.onBackPressed();
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("null");

        assertTrue(page.isFinishing());
    }

    @Test
    public void b73RematchTakesTheNewQuestionAndReturns() {
        page.rematch();
        TestUtil.waitFor(page::isFinishing);

        assertEquals("重新识别的题目 m1", page.problemModel.question);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
