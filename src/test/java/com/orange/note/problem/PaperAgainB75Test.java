package com.orange.note.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alratec.TestUtil;
import com.alratec.communication.utils.MiscUtils;
import com.orange.note.common.GlobalSettings;
import com.orange.note.net.NetService;
import com.orange.note.problem.ui.activity.PaperAgainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * B75: the paper re-generate page: its filters come from the notes service and each confirmed
 * choice goes to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperAgainB75Test {
    private PaperAgainActivity page;

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
        GlobalSettings.putString("h5.paper.generate.again.url", "https://note.example.com/again");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/problem/paper_again").withInt("paperId", 9).withString("paperName", "期中卷").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        page = Robolectric.buildActivity(PaperAgainActivity.class, intent).setup().get();
        TestUtil.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private PopupWindow open(int header) {
        page.findViewById(header).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        return popup;
    }

    @Test
    public void b75ConfirmedFilterGoesToThePage() {
        assertEquals(9, page.paperId);
        PopupWindow popup = open(R.id.mastery_level_layout);
        assertEquals("掌握程度", ((TextView) popup.getContentView().findViewById(R.id.grasp)).getText().toString());
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);

        list.getChildAt(1).performClick();
        popup.getContentView().findViewById(R.id.confirm).performClick();

        assertEquals("未掌握", ((TextView) page.findViewById(R.id.mastery_level)).getText().toString());
        WebView web = page.findViewById(R.id.webView);
        assertEquals("javascript:window.LeixunJSBridge.native2H5(\"filterChanged\",{\"masteryLevel\":\"1\"})",
                shadowOf(web).getLastEvaluatedJavascript());
        assertFalse(popup.isShowing());
    }

    @Test
    public void b75BackClosesAnOpenFilterFirst() {
        PopupWindow popup = open(R.id.correct_result_layout);
        assertEquals(View.VISIBLE, page.findViewById(R.id.shadow).getVisibility());

        page.onBackPressed();

        assertFalse(popup.isShowing());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
