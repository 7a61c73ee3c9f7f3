/*
 * Hosts the web editor for a problem's question or answer text and handles leaving it. The
 * ProblemModel being edited comes from the saved instance state or, on a fresh start, from
 * DataHolder via dataKey. Back presses first ask the page whether anything changed and confirm
 * before closing. After rematch() is called, the observer set up in onCreate writes the returned
 * question text into the model. It then stores the model under a new DataHolder key, opens the
 * problem detail route with it and finishes with RESULT_OK.
 */
package com.orange.note.problem.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.note.common.GlobalSettings;
import com.orange.note.common.arch.LiveResult;
import com.orange.note.common.base.BaseWebActivity;
import com.orange.note.common.manager.DataHolder;
import com.orange.note.common.utils.ToastUtil;
import com.orange.note.common.widget.CommonDialog;
import com.orange.note.problem.R;
import com.orange.note.problem.http.model.ProblemModel;
import com.orange.note.problem.http.model.RematchModel;
import com.orange.note.problem.viewmodel.RematchViewModel;

import java.util.UUID;

/**
 * 编辑题面页面
 */
@Route(path = "/problem/edit_problem")
public class EditProblemActivity extends BaseWebActivity {


    /**
     * 题目id
     */
    @Autowired(name = "problemId")
    public String problemId;

    /**
     * 题目在答案中对应的id
     */
    @Autowired(name = "matchId")
    public String matchId;

    /**
     * 是否被修改过的标识
     */
    @Autowired(name = "isEdited")
    public boolean isEdited;

    /**
     * 问题类型：question, answer
     */
    @Autowired(name = "type")
    public String type;


    /**
     * Key under which the caller put the ProblemModel in DataHolder; read only when there is no
     * saved state.
     */
    @Autowired(name = "dataKey")
    public String dataKey;

    /**
     * 原始文件路径
     */
    @Autowired(name = "originFilePath")
    public String originFilePath;

    @Autowired
    public boolean fromProblemMatch;

    /**
     * Stays null when there is neither saved state nor a dataKey.
     */
    public ProblemModel problemModel;

    /**
     * Created in onCreate, so rematch() must not run before that.
     */
    public RematchViewModel rematchViewModel;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A recreated activity takes the parcel written in onSaveInstanceState instead of going
        // back to DataHolder.
        if (savedInstanceState != null) {
            problemModel = savedInstanceState.getParcelable("problemModel");
        } else if (dataKey != null) {
            problemModel = (ProblemModel) DataHolder.getInstance().getData(dataKey);
        }
    }

    @Override
    public String getLoadUrl() {
        return GlobalSettings.getString("h5.problem.textEdit.url");
    }

    @Override
    public boolean isOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.problem_activity_web;
    }

    @Override
    public int getWebViewId() {
        return R.id.wv_content;
    }

    @Override
    public String getBarTitle() {
        // Any other type, including null, gets the question-edit title.
        if ("answer".equals(type)) {
            return getString(R.string.problem_answer_edit);
        } else {
            return getString(R.string.problem_question_edit);
        }
    }

    @Override
    public void onBack() {
        // The callback gets the script result as JSON text, and parseBoolean is true only for the
        // text true in any letter case; a bare true asks for confirmation, while a quoted "true",
        // null or anything else closes at once.
        webView.evaluateJavascript("javascript:window.LeixunJSBridge.native2H5(\"hasChanged\")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (Boolean.parseBoolean(value) == true) {
                    CommonDialog dialog = new CommonDialog(EditProblemActivity.this, "还没有保存，确定要退出？", EditProblemActivity.this.getString(R.string.problem_cancel), EditProblemActivity.this.getString(R.string.problem_confirm));
                    dialog.setOnClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through the same unsaved-changes check.
        onBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rematchViewModel = new ViewModelProvider(this).get(RematchViewModel.class);
        rematchViewModel.getRematchResult().observe(this, new Observer<LiveResult<RematchModel>>() {
            @Override
            public void onChanged(@Nullable LiveResult<RematchModel> rematchModelLiveResult) {
                // Done first so the progress shown by rematch() closes for null and error results
                // too.
                dismissProgress();

                if (rematchModelLiveResult == null) return;
                if (rematchModelLiveResult.getError() != null) {
                    ToastUtil.showToast(EditProblemActivity.this, rematchModelLiveResult.getError().getMessage());
                    return;
                }

                RematchModel data = rematchModelLiveResult.getData();
                problemModel.question = data.questionText;
                // A new key per result, passed to the detail route instead of the model itself.
                String key = UUID.randomUUID().toString();
                DataHolder.getInstance().setData(key, problemModel);

                ARouter.getInstance().build("/problem/problem_detail")
                        .withString("matchId", matchId)
                        .withString("dataKey", key)
                        .withString("originFilePath", originFilePath)
                        .navigation();

                // Tells the caller the edit led to a rematch before this screen closes.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore branch in initView.
        outState.putParcelable("problemModel", problemModel);
    }

    public void rematch() {
        showProgress();
        // The result arrives through the observer registered in onCreate, which dismisses this
        // progress.
        rematchViewModel.rematch(null, matchId, false);
    }

}
