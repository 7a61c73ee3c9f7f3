package com.orange.note.problem;

import org.robolectric.RuntimeEnvironment;
import com.alibaba.android.arouter.launcher.ARouter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alratec.CloudTestApplication;
import com.alratec.TestUtil;
import com.alratec.communication.utils.MiscUtils;
import com.orange.note.common.GlobalSettings;
import com.orange.note.home.ui.activity.TransparentLoginActivity;
import com.orange.note.net.NetService;
import com.orange.note.problem.widget.ReportErrorDialog;
import com.orange.note.problem.widget.SelectTeachBookDialog;
import com.orange.note.problem.widget.ShareFileDialog;
import com.orange.note.problem.widget.TagInputDialog;
import com.orange.note.sdk.OrangeSDKImpl;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * B77 (and B76's tag input): the problem dialogs: report an error, share a paper as PDF or Word,
 * pick a teaching book, name a tag.
 */
@RunWith(RobolectricTestRunner.class)
public class ProblemDialogsB77Test {
    private TransparentLoginActivity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
        activity = Robolectric.buildActivity(TransparentLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        OrangeSDKImpl.setBizListener(null);
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 800, view.getMeasuredHeight());
    }

    @Test
    public void b77ReportErrorSendsTheChosenItems() {
        GlobalSettings.putString("problem.report.dialog",
                "{\"title\":\"题目报错\",\"reportItems\":[{\"name\":\"答案错误\",\"value\":\"1\"},{\"name\":\"题目不全\",\"value\":\"2\"}]}");
        ReportErrorDialog dialog = new ReportErrorDialog(activity, "p1", null, null);
        dialog.show();
        assertEquals("题目报错", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("请选择错误情况", ShadowToast.getTextOfLatestToast());

        RecyclerView list = dialog.findViewById(R.id.list);
        layOut(list);
        list.getChildAt(1).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        TestUtil.waitFor(() -> !dialog.isShowing());

        assertEquals("感谢反馈，我们将尽快优化", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> reports = CloudTestApplication.cloud.notes.errorReports;
        assertEquals("2", reports.get(reports.size() - 1).get("error"));
        assertEquals("p1", reports.get(reports.size() - 1).get("problemId"));
    }

    @Test
    public void b77ShareSendsThePdfAndAsksForMembershipForWord() {
        OrangeSDKImpl.setBizListener(new OrangeSDKImpl.SimpleOrangeBizListener() {
            @Override
            public void shareFile(Activity a, String pdfPath, String wordPath, String name, int type) {
                calls.add("share " + pdfPath + " " + wordPath + " " + name);
            }
        });
        ShareFileDialog pdf = new ShareFileDialog(activity, "/docs/卷.docx", "/docs/卷.pdf");
        pdf.show();
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.ll_choose_send_file_type).getVisibility());
        pdf.findViewById(R.id.cancel).performClick();

        ShareFileDialog word = new ShareFileDialog(activity, "/docs/卷.docx", "/docs/卷.pdf");
        word.setOnBuyVipListener(() -> calls.add("buy vip"));
        word.show();
        word.findViewById(R.id.rl_choose_send_word).performClick();
        word.findViewById(R.id.cancel).performClick();

        assertEquals(Arrays.asList("share /docs/卷.pdf null 卷.pdf", "buy vip"), calls);
        assertFalse(word.isShowing());
    }

    @Test
    public void b77ShareOfASingleFileSendsThatFile() {
        OrangeSDKImpl.setBizListener(new OrangeSDKImpl.SimpleOrangeBizListener() {
            @Override
            public void shareFile(Activity a, String pdfPath, String wordPath, String name, int type) {
                calls.add("share " + pdfPath + " " + wordPath + " " + name);
            }
        });
        ShareFileDialog dialog = new ShareFileDialog(activity, "/docs/卷.pdf", null);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_choose_send_file_type).getVisibility());

        dialog.findViewById(R.id.cancel).performClick();

        assertEquals(Arrays.asList("share /docs/卷.pdf null 卷.pdf"), calls);
    }

    @Test
    public void b77TeachBookPickReportsItsValue() throws Exception {
        JSONArray books = new JSONArray("[{\"displayName\":\"人教版\",\"value\":3},{\"displayName\":\"北师大版\",\"value\":5,\"checked\":true}]");
        SelectTeachBookDialog dialog = new SelectTeachBookDialog(activity, books);
        dialog.setOnSelectTeachBookListener(id -> calls.add("book " + id));
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        layOut(list);
        TextView checked = list.getChildAt(1).findViewById(R.id.text_view);
        assertEquals(activity.getColor(R.color.cg_orange_common_theme_color), checked.getCurrentTextColor());

        list.getChildAt(0).performClick();

        assertEquals(Arrays.asList("book 3"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void b76TagInputKeepsTheLengthLimit() {
        TagInputDialog dialog = new TagInputDialog(activity, "文件夹名称", null, 4);
        dialog.setListener((Context ctx, String content) -> calls.add("tag " + content));
        dialog.show();
        EditText edit = dialog.findViewById(R.id.edit_text);

        edit.setText("期中考试卷");
        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals("不能超过4个字", ShadowToast.getTextOfLatestToast());

        edit.setText("期中考试");
        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals(Arrays.asList("tag 期中考试"), calls);
    }
}
