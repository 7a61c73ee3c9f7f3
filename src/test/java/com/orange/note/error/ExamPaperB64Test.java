package com.orange.note.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alratec.TestUtil;
import com.alratec.communication.utils.MiscUtils;
import com.orange.note.common.GlobalSettings;
import com.orange.note.error.ui.activity.ExamPaperActivity;
import com.orange.note.net.NetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * B64: the exam-paper list and its grade filter, from the notes service.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPaperB64Test {
    private ExamPaperActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/error/exam_paper").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(ExamPaperActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.recyclerView);
    }

    private List<String> rows() {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        return TestUtil.texts(list);
    }

    @Test
    public void b64ListsThePapersAndFiltersByGrade() {
        TestUtil.waitFor(() -> rows().contains("八年级数学期末真题"));
        assertTrue(rows().containsAll(List.of("七年级数学期中真题", "已购买", "七年级语文期中真题")));

        screen.findViewById(R.id.grade_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grades = popup.getContentView().findViewById(R.id.recyclerView);
        grades.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grades.layout(0, 0, 800, grades.getMeasuredHeight());
        grades.getChildAt(2).performClick();

        TestUtil.waitFor(() -> !rows().contains("七年级数学期中真题"));
        assertEquals(List.of("八年级数学期末真题"), rows());
        assertEquals("八年级", ((TextView) screen.findViewById(R.id.grade)).getText().toString());
    }
}
