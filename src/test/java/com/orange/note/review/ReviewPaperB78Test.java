package com.orange.note.review;

import org.robolectric.RuntimeEnvironment;
import com.alibaba.android.arouter.launcher.ARouter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alratec.CloudTestApplication;
import com.alratec.TestUtil;
import com.alratec.communication.utils.MiscUtils;
import com.google.gson.JsonObject;
import com.orange.note.common.GlobalSettings;
import com.orange.note.net.NetService;
import com.orange.note.review.paper.PaperSearchViewModel;
import com.orange.note.review.ui.activity.ReviewPaperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * B78: the review-paper list lists the signed-in user's papers from the notes service, searches
 * them, and deletes the papers picked in delete mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPaperB78Test {
    private final List<JsonObject> savedPapers = new ArrayList<>();
    private ReviewPaperActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
        GlobalSettings.putBoolean("IS_LOGIN", true);
        List<JsonObject> papers = CloudTestApplication.cloud.notes.papers;
        savedPapers.addAll(papers);
        papers.clear();
        CloudTestApplication.cloud.notes.addPaper("几何单元卷", "数学", "manual", 2);
        CloudTestApplication.cloud.notes.addPaper("古诗复习卷", "语文", "auto", 1);
        CloudTestApplication.cloud.notes.addPaper("代数单元卷", "数学", "auto", 0);
        screen = Robolectric.buildActivity(ReviewPaperActivity.class).setup().get();
        list = screen.findViewById(R.id.recyclerView);
    }

    @After
    public void tearDown() {
        List<JsonObject> papers = CloudTestApplication.cloud.notes.papers;
        papers.clear();
        papers.addAll(savedPapers);
        GlobalSettings.putBoolean("IS_LOGIN", false);
        GlobalSettings.putString(NetService.BASE_URL_KEY, null);
        GlobalSettings.putString(PaperSearchViewModel.HISTORY_KEY, null);
    }

    /** The paper names the list shows (each row's name line is the name, two spaces, the date). */
    private List<String> names() {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 3000);
        List<String> out = new ArrayList<>();
        for (String text : TestUtil.texts(list)) {
            if (text.contains("  ")) {
                out.add(text.substring(0, text.indexOf("  ")));
            }
        }
        return out;
    }

    @Test
    public void b78ListsSearchesAndDeletesPapers() {
        TestUtil.waitFor(() -> names().size() == 3);
        assertEquals(List.of("几何单元卷", "古诗复习卷", "代数单元卷"), names());
        assertTrue(TestUtil.texts(list).containsAll(List.of("手动组卷", "智能组卷", "数学", "语文")));

        // search mode: the title bar's search icon, then a key
        screen.findViewById(R.id.bar_menu_2_container).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_bar).getVisibility());
        ((EditText) screen.findViewById(R.id.edit_search)).setText("单元");
        screen.findViewById(R.id.search_button).performClick();
        TestUtil.waitFor(() -> names().size() == 2);
        assertEquals(List.of("几何单元卷", "代数单元卷"), names());
        assertEquals(View.GONE, screen.findViewById(R.id.filter_layout).getVisibility());

        // leaving search mode brings the whole list back
        screen.findViewById(R.id.close_button).performClick();
        TestUtil.waitFor(() -> names().size() == 3);

        // delete mode: pick the first paper and confirm
        screen.findViewById(R.id.bar_menu_container).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_bar).getVisibility());
        names();
        list.getChildAt(0).performClick();
        assertEquals("删除(1)", ((TextView) screen.findViewById(R.id.delete_button)).getText().toString());
        screen.findViewById(R.id.delete_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();

        TestUtil.waitFor(() -> names().size() == 2);
        assertEquals(List.of("古诗复习卷", "代数单元卷"), names());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals(2, CloudTestApplication.cloud.notes.papers.size());
    }

    @Test
    public void b78DeletingWithNothingPickedAsksForAPaper() {
        TestUtil.waitFor(() -> names().size() == 3);
        screen.findViewById(R.id.bar_menu_container).performClick();
        screen.findViewById(R.id.delete_button).performClick();

        assertEquals("请选择要删除的试卷", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, CloudTestApplication.cloud.notes.papers.size());
    }

    @Test
    public void b78BackLeavesAHostOtherThanTheReviewScreen() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/review/fragment_review_paper").navigation();
        fragment.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        host.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(host.isFinishing());
    }
}
