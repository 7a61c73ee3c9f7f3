package com.orange.note.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orange.note.common.widget.CommonInputDialog;
import com.orange.note.common.widget.CommonSelectInputDialog;
import com.orange.note.common.widget.CommonWarnDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * B62: the notes module's input, subject-and-name and warning dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsB62Test {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void b62InputDialogCutsThePresetAndSavesTheText() {
        CommonInputDialog dialog = new CommonInputDialog(activity, "abcdefg", "名称", 5, "保存");
        dialog.setOnClickListener(new CommonInputDialog.OnClickListener() {
            @Override
            public void onClickCancel(Context ctx) {
                calls.add("cancel");
            }

            @Override
            public void onClickSave(Context ctx, String content) {
                calls.add("save " + content);
            }
        });
        dialog.show();
        EditText edit = dialog.findViewById(R.id.edit_text);
        assertEquals("abcde", edit.getText().toString());

        edit.setText("");
        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        edit.setText("期中");
        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals(Arrays.asList("save 期中"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void b62WarnDialogReportsTheButtonAndCloses() {
        CommonWarnDialog dialog = new CommonWarnDialog(activity, "删除", "确定删除这张试卷？", "取消", "删除");
        dialog.setOnClickListener(new CommonWarnDialog.OnClickListener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        dialog.show();
        assertEquals("确定删除这张试卷？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals(Arrays.asList("confirm"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void b62SelectInputDialogNeedsSubjectAndNameBeforeSaving() {
        List<Pair<String, String>> subjects = Arrays.asList(Pair.create("1", "数学"), Pair.create("2", "语文"));
        CommonSelectInputDialog dialog = new CommonSelectInputDialog(activity, "新建试卷", subjects, null, "", "保存");
        dialog.setOnClickListener(new CommonSelectInputDialog.OnClickListener() {
            @Override
            public void onSelect(String selectedId, String text) {
                calls.add("select " + selectedId + " " + text);
            }

            @Override
            public void onConfirm(String selectedId, String input) {
                calls.add("confirm " + selectedId + " " + input);
            }
        });
        dialog.show();

        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.tv_select).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 600);
        list.getChildAt(1).performClick();
        assertEquals("语文", ((TextView) dialog.findViewById(R.id.tv_select)).getText().toString());
        assertFalse(popup.isShowing());

        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入试卷名称", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_input)).setText("期中卷");
        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals(Arrays.asList("select 2 语文", "confirm 2 期中卷"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void b62SelectInputDialogClosesItsOpenPicker() {
        List<Pair<String, String>> subjects = Arrays.asList(Pair.create("1", "数学"), Pair.create("2", "语文"));
        CommonSelectInputDialog dialog = new CommonSelectInputDialog(activity, "新建试卷", subjects, null, "", "保存");
        dialog.show();
        dialog.findViewById(R.id.tv_select).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        dialog.onBackPressed();

        assertFalse(dialog.isShowing());
        assertFalse(popup.isShowing());
    }
}
