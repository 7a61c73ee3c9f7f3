package com.orange.note.problem;

import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alratec.CloudTestApplication;
import com.alratec.TestUtil;
import com.alratec.communication.utils.MiscUtils;
import com.orange.note.common.GlobalSettings;
import com.orange.note.net.NetService;
import com.orange.note.problem.ui.activity.SelectSourceTagActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

/**
 * B76: choosing the source tags of a problem from the course's folders, and adding a tag.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectSourceTagB76Test {
    private SelectSourceTagActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/problem/select_source").withString("courseType", "math").withString("selectedId", "102")
                .navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(SelectSourceTagActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.rv_source);
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    private List<String> rows() {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 3000);
        return TestUtil.texts(list);
    }

    private View row(String text) {
        rows();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestUtil.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, String> save() {
        screen.findViewById(R.id.tv_save).performClick();
        return (HashMap<String, String>) shadowOf(screen).getResultIntent().getSerializableExtra("resultMap");
    }

    @Test
    public void b76OpensTheFolderOfTheChosenTagAndSavesIt() {
        List<String> shown = rows();
        assertTrue(shown.toString(), shown.containsAll(List.of("新建文件夹", "教辅资料", "课本", "练习册", "考试")));

        HashMap<String, String> result = save();

        assertEquals(1, result.size());
        assertEquals("练习册", result.get("102"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void b76SingleCheckMovesTheChoice() {
        row("课本").performClick();

        HashMap<String, String> result = save();

        assertEquals(1, result.size());
        assertEquals("课本", result.get("101"));
    }

    @Test
    public void b76SingleCheckKeepsTheTagTappedAgain() {
        row("练习册").performClick();

        HashMap<String, String> result = save();

        assertEquals(1, result.size());
        assertEquals("练习册", result.get("102"));
    }

    @Test
    public void b76AddedTagJoinsItsFolder() {
        row("+ 添加标签").performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_text)).setText("错题集");
        input.findViewById(R.id.tv_save).performClick();
        TestUtil.waitFor(() -> rows().contains("错题集"));

        List<String> shown = rows();
        assertEquals(shown.indexOf("+ 添加标签") + 1, shown.indexOf("错题集"));
        assertTrue(CloudTestApplication.cloud.notes.sourceFolders.get(0).toString().contains("错题集"));
    }
}
