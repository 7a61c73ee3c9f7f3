/*
 * Collects user feedback. It fetches selectable opinion items for the device language, shows them
 * in a list with a header and a footer holding a free-text box, and posts the chosen item ids
 * together with the text. Selections reach the activity through a static Handler that stores an
 * index list in the static mSelectedList1, and onClick maps those indices to ids through
 * mOpinionId. After posting, a non-cancelable waiting dialog is shown, and a runnable posted one
 * second later dismisses it and opens the success screen. A text watcher caps the footer text at
 * 200 characters and shows how many remain.
 */
package com.alratec.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.adapter.OpinionFeedBackListViewAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.CommentInfo;
import com.alratec.communication.sdk.message.PostCommentInfo;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.Locale;

public class OpinionFeedbackActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mHeadView;
    private ListView mListView;
    private LinearLayout mLinearLayout;
    private TextView mTextView;
    private EditText mProblem;
    private TextView mOpinion;
    private LinearLayout mPoint;
    private ImageButton mBack;
    private Button mSend;
    private OpinionFeedBackListViewAdapter mAdapter;
    private AlertDialog mDialog;
    private PostCommentInfo mPostCommentInfo;
    /**
     * mOpinionId and mOpinionName are parallel lists filled together in getOpinion, so index i
     * names and identifies the same item. The adapter shows the names, while send turns selected
     * indices into ids.
     */
    private ArrayList<String> mOpinionId;
    private ArrayList<String> mOpinionName;
    private InputMethodManager inputManager;
    /**
     * Static, and written by the static mHandler when a message with what == 1 arrives. It is
     * cleared in initData so each instance starts with no selection, and holds indices into
     * mOpinionId.
     */
    private static ArrayList<Integer> mSelectedList1;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_opinion_feed_back);
        mListView = (ListView) findViewById(R.id.feedback_listview);
        mLinearLayout = (LinearLayout) UIUtility.inflate(R.layout.item_opinion_foot_view);
        mHeadView = (LinearLayout) UIUtility.inflate(R.layout.item_opinion_head_view);
        mTextView = (TextView) mLinearLayout.findViewById(R.id.tv_surplus);
        mProblem = (EditText) mLinearLayout.findViewById(R.id.et_problem);
        mOpinion = (TextView) mLinearLayout.findViewById(R.id.tv_opinion);
        // While a finger is on the problem box, its ancestors, including the list, are asked not
        // to intercept, so the box can scroll its own text instead of the list scrolling.
        // ACTION_UP releases that. Returning false keeps the EditText's normal touch handling.
        mProblem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_problem) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        mPoint = (LinearLayout) UIUtility.inflate(R.layout.item_opinion_feedback_listview);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mSend = (Button) findViewById(R.id.btn_send);
        mBack.setOnClickListener(this);
        mSend.setOnClickListener(this);
        mProblem.addTextChangedListener(watcher);
        inputManager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
    }

    @Override
    public void initData() {
        getOpinion();
        // The selection list is static, so it would otherwise carry over from an earlier instance
        // of this screen.
        mSelectedList1 = null;
        mPostCommentInfo = new PostCommentInfo();
        mOpinionName = new ArrayList<String>();
        mOpinionId = new ArrayList<String>();
        // mHandler is passed to the adapter; mSelectedList1 changes only through messages with
        // what == 1 on that handler, or through this reset.
        mAdapter = new OpinionFeedBackListViewAdapter(mActivity, mOpinionName, mHandler);
        // The footer and header are added before setAdapter, because older platform versions
        // reject addHeaderView after an adapter is set.
        mListView.addFooterView(mLinearLayout);
        mListView.addHeaderView(mHeadView);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        gotoActivityAndFinishMe(AboutUsActivity.class, null, true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                gotoActivityAndFinishMe(AboutUsActivity.class, null, true);
                break;
            case R.id.btn_send:
                String mText = mProblem.getText().toString().trim();


                // With at least one item selected, the text is optional and a blank one is sent as
                // "". With nothing selected, the text is required: blank text only shows a notice,
                // and other text is posted without touching the commit items.
                if ( mSelectedList1 != null && mSelectedList1.size() != 0) {
                    getDialog(v);
                    if(StringUtils.isBlank(mText)){
                        mText = "";
                    }
                    mPostCommentInfo.setOpinions(mText);
                    try {
                        // Items are sent in selection order. For example, a selection of [2, 0]
                        // sends mOpinionId.get(2) and then mOpinionId.get(0).
                        String[] sends = new String[mSelectedList1.size()];
                        int count = 0;
                        for(int mSelecteds : mSelectedList1){
                            sends[count++] = mOpinionId.get(mSelecteds);
                        }

                        mPostCommentInfo.setCommit_items(sends);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Commander.postComments(mPostCommentInfo,postcallback);
                    // The success screen is opened on this fixed one-second delay, not from the
                    // post's callback.
                    UIUtility.postDelayed(mResultRunnable, 1000);
                }else {
                    if(StringUtils.isBlank(mText)){
                        // Reuses the delete dialog layout as a one-button notice: delete and
                        // cancel are hidden, and the visible 'deleted' button only closes the
                        // dialog.
                        final AlertDialog deleteDialog = UIUtility.getDialog(this);
                        final View deleteView = UIUtility.inflate(R.layout.dialog_delete);
                        deleteView.setBackgroundColor(Color.WHITE);
                        TextView tips = (TextView) deleteView.findViewById(R.id.tv_describe);
                        tips.setText(UIUtility.getString(R.string.no_empty));
                        tips.setTextSize(18);
                        TextView deleted = (TextView) deleteView.findViewById(R.id.deleted);
                        deleted.setVisibility(View.VISIBLE);
                        deleted.setTextSize(16);
                        TextView tvDelete = (TextView) deleteView.findViewById(R.id.delete);
                        tvDelete.setVisibility(View.GONE);
                        TextView tvCancel = (TextView) deleteView.findViewById(R.id.cancel);
                        tvCancel.setVisibility(View.GONE);
                        deleted.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        });

                        deleteDialog.setView(deleteView, 0, 0, 0, 0);
                        deleteDialog.show();
                    }else{
                        getDialog(v);
                        mPostCommentInfo.setOpinions(mText);
                        Commander.postComments(mPostCommentInfo,postcallback);
                        UIUtility.postDelayed(mResultRunnable, 1000);

                    }

                }
                break;
        }

    }

    /**
     * 提交等待框
     */
    private void getDialog(View v) {
        // Hides the keyboard using the tapped view's window token. The dialog is kept in mDialog
        // so that mResultRunnable can dismiss it.
        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);
        mDialog = adb.create();
        View contentView = View.inflate(mActivity, R.layout.delete_loading_view, null);
        contentView.setBackgroundColor(Color.WHITE);
        LinearLayout mLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_add_loading);
        mLinearLayout.setVisibility(View.VISIBLE);

        TextView send = (TextView) contentView.findViewById(R.id.tv_add_finish);
        send.setText(UIUtility.getString(R.string.sending));
        mDialog.setView(contentView, 0, 0, 0, 0);
        mDialog.setCancelable(false);//设置点击屏幕和按返回键都不能取消Dialog的显示
        mDialog.show();
    }

    /**
     * 提交意见后返回结果回调
     */
    HttpCmdCallback<PostCommentInfo> postcallback = new HttpCmdCallback<PostCommentInfo>() {

        @Override
        public void onResponse(PostCommentInfo object, int code) {

        }
    };

    Runnable mResultRunnable = new Runnable() {
        @Override
        public void run() {
            // Both send paths call getDialog before posting this runnable, so mDialog is set by
            // the time it runs.
            mDialog.dismiss();
            gotoActivityAndFinishMe(OpinionSucessActivity.class, null, false);
        }
    };

    /**
     * Static, so it is shared by every instance of this screen. A message with what == 1 replaces
     * the whole selection with msg.obj through an unchecked cast; other what values are ignored.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mSelectedList1 = (ArrayList<Integer>) msg.obj;
                    break;
            }
        }
    };
    private CharSequence temp;//监听前的文本
    private int editStart;//光标开始位置
    private int editEnd;//光标结束位置
    private final int charMaxNum = 200;//最大字数
//输入框监听

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors the typed text into the footer's mOpinion view on every change.
            mOpinion.setText(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // For an EditText the sequence passed here is its live Editable, so by
            // afterTextChanged temp.length() reads the new length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mProblem.getSelectionStart();
            editEnd = mProblem.getSelectionEnd();
            // The remaining count is 200 minus the current length; 180 characters shows 20, and
            // 205 briefly shows -5 until the trim below.
            mTextView.setText(UIUtility.getString(R.string.opinion_surplus) + (charMaxNum - temp.length()) + UIUtility.getString(R.string.word));
            // Above 200 characters, the range between the selection start and end is deleted (with
            // a plain cursor, the excess characters before it), the text is reset, and the cursor
            // goes back to the start of the deleted range.
            if (temp.length() > charMaxNum) {
                if (editStart == editEnd) {
                    // With a plain cursor, the excess is counted back from the cursor. For
                    // example, reaching 205 characters with the cursor at 150 gives editStart =
                    // max(0, 150 - 5) = 145, so characters 145 to 149 are removed.
                    editStart = Math.max(0, editEnd - (temp.length() - charMaxNum));
                }
                s.delete(editStart, editEnd);
                int tempSelection = editStart;
                // setText runs this watcher again; the text is then at most 200 characters long,
                // so that pass only refreshes the count.
                mProblem.setText(s);
                mProblem.setSelection(tempSelection);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside the focused EditText the keyboard is hidden, and the event still goes
        // through normal dispatch so the tap itself is not lost.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                inputManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏输入法

                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events go straight to the window and fall back to onTouchEvent if nothing
        // consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when an EditText has focus and the touch lies strictly outside its
        // window rectangle. A null or non-EditText focus returns false. For example, a box at (20,
        // 300) sized 600×100 keeps the keyboard for a tap at (50, 350) and hides it for a tap at
        // (50, 450). A touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取意见项目
     */
    public void getOpinion () {
        HttpCmdCallback<CommentInfo[]> getcallback = new HttpCmdCallback<CommentInfo[]>() {

            @Override
            public void onResponse(CommentInfo[] object, int code) {
                // Only codes 20 and 0 are accepted; any other code leaves the list unchanged with
                // no message shown.
                if (code == 20 || code == 0) {
                    final CommentInfo[] commentInfos = object;

                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The response may arrive after the screen has gone, so the views are
                            // updated only while the UI is still running.
                            if (!isUIRunning()) {
                                return;
                            }
                            // Items are appended and never cleared, so the two lists stay aligned
                            // by index.
                            for (CommentInfo commentInfo : commentInfos) {
                                mOpinionId.add(commentInfo.getId());
                                mOpinionName.add(commentInfo.getText());
                            }
                            // The header stays in its layout-defined state unless at least one
                            // item arrives.
                            if (mOpinionName.size()>0){
                                mHeadView.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        Locale locale = getResources().getConfiguration().locale;//获取系统的语言
        // getLanguage gives the bare language code, for example "en", which is sent along with the
        // request for items.
        String language = locale.getLanguage();//获取 locale 的语言代码。

        Commander.commentGet(getcallback, language);

    }

}
