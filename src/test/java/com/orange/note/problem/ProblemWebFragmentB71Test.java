package com.orange.note.problem;

import com.alibaba.android.arouter.launcher.ARouter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.TestUtil;
import com.alratec.communication.utils.MiscUtils;
import com.orange.note.common.GlobalSettings;
import com.orange.note.net.NetService;
import com.orange.note.problem.ui.activity.ProblemListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * B71: the problem-list page's filter bar: course and import time (with a custom date range),
 * each choice sent to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProblemWebFragmentB71Test {
    private ProblemListActivity screen;

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
        GlobalSettings.putString("page.problemlist.h5.url", "https://note.example.com/problems");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemListActivity.class).putExtra("courseType", "1");
        screen = Robolectric.buildActivity(ProblemListActivity.class, intent).setup().get();
        TestUtil.waitFor(() -> "数学".equals(text(R.id.grasp)));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private RecyclerView openPopup(int header) {
        screen.findViewById(header).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        return list;
    }

    private String lastScript() {
        return shadowOf((WebView) screen.findViewById(R.id.wv_content)).getLastEvaluatedJavascript();
    }

    @Test
    public void b71CourseChoiceGoesToThePage() {
        assertEquals("https://note.example.com/problems", shadowOf((WebView) screen.findViewById(R.id.wv_content)).getLastLoadedUrl());

        openPopup(R.id.subject_layout).getChildAt(2).performClick();

        assertEquals("语文", text(R.id.grasp));
        assertEquals("javascript:window.LeixunJSBridge.native2H5(\"filterChanged\",{\"courseType\":\"2\"})", lastScript());
    }

    @Test
    public void b71CustomImportTimeTakesADateRange() {
        openPopup(R.id.create_time_layout).getChildAt(3).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_start)).updateDate(2026, 0, 31);
        ((DatePicker) picker.findViewById(R.id.date_end)).updateDate(2026, 0, 1);

        picker.findViewById(R.id.date_confirm).performClick();

        assertEquals("2026-01-01~2026-01-31", text(R.id.create_time));
        assertTrue(lastScript(), lastScript().contains("\"createTime\":\"2026-01-01,2026-01-31\""));
    }
}
