/*
 * Collects a feedback text and a contact phone number, then submits them through Commander.
 * onClick validates the phone first, both for emptiness and against isMobileNO's pattern, and then
 * checks the description. When both are valid it shows a non-cancelable sending dialog, submits,
 * and posts mResultRunnable one second later. That runnable dismisses the dialog, shows a
 * thank-you toast and finishes, whatever the server returns, because postcallback ignores its
 * response. dispatchTouchEvent and isShouldHideInput hide the soft keyboard when a touch lands
 * outside the focused EditText. getOpinion fills parallel id and name lists from
 * Commander.commentGet.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 问题反馈
 *
 */

public class ProblemFeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText mDescription;
    private EditText mPhone;
    private TextView mTitle;
    private ImageView mBack;
    private PostCommentInfo mPostCommentInfo;
    private ArrayList<String> mOpinionName;
    private ArrayList<String> mOpinionId;
    private OpinionFeedBackListViewAdapter mAdapter;
    /**
     * Static, so the value is shared by every instance and outlives the activity. It is written
     * only by mHandler.
     */
    private static ArrayList<Integer> mSelectedList1;
    private ListView mListView;
    private LinearLayout mHeadView;
    private LinearLayout mPoint;
    private LinearLayout mLinearLayout;
    private TextView mTextView;
    private TextView mOpinion;
    private Button mSend;
    private InputMethodManager inputManager;
    private CharSequence temp;
    private int editStart;
    private int editEnd;
    private AlertDialog mDialog;

    /**
     * Passed to submitUserComments, but its body is empty: the result neither changes the dialog
     * nor changes when the screen closes.
     */
    HttpCmdCallback<PostCommentInfo> postcallback = new HttpCmdCallback<PostCommentInfo>() {

        @Override
        public void onResponse(PostCommentInfo object, int errorCode) {
        }
    };

    /**
     * Only messages with what == 1 are handled. Their obj must be an ArrayList<Integer>, which is
     * cast unchecked into mSelectedList1; other codes are ignored.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mSelectedList1 = (ArrayList<Integer>) msg.obj;
                    break;
            }

        }
    };
    /**
     * Depends on getDialog having set mDialog before this is posted. It runs 1000 ms after the
     * submit in onClick.
     */
    Runnable mResultRunnable = new Runnable() {
        public void run() {
            mDialog.dismiss();
            Toast.makeText(ProblemFeedbackActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    // 描述内容限制在200字以内，并显示剩余字数
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Copies each change of the text into mOpinion.
            mOpinion.setText(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the text as it stands before the edit. afterTextChanged uses its length both
            // for the remaining-count label and for the limit check.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mDescription.getSelectionStart();
            editEnd = mDescription.getSelectionEnd();
            // The label reads 200 minus temp's length, e.g. a 150-character text gives 50.
            mTextView.setText(UIUtility.getString(R.string.opinion_surplus)
                    + (200 - temp.length()) + UIUtility.getString(R.string.word));
            // Over the limit, the current selection range is deleted from s, s is written back
            // into the field, and the cursor is restored to editStart.
            if (temp.length() > 200) {
                s.delete(editStart, editEnd);
                int tempSelection = editStart;
                mDescription.setText(s);
                mDescription.setSelection(tempSelection);
            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_problem_feedback);
        mListView = (ListView) findViewById(R.id.feedback_listview);
        mLinearLayout = (LinearLayout) UIUtility.inflate(R.layout.item_opinion_foot_view);
        mHeadView = (LinearLayout) UIUtility.inflate(R.layout.item_opinion_head_view);
        mTextView = (TextView) mLinearLayout.findViewById(R.id.tv_surplus);
        mDescription = (EditText) findViewById(R.id.feedback_description);
        mOpinion = (TextView) mLinearLayout.findViewById(R.id.tv_opinion);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(getResources().getText(R.string.problem_feedback));
        mDescription.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only the description box (feedback_description) stops the parent from taking the touch, and
                // releases it on ACTION_UP; returning false lets the EditText handle the event
                // normally.
                if (v.getId() == R.id.feedback_description) {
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
        // mPoint and mHeadView are only inflated here. mHeadView is made visible later by
        // getOpinion once it has names.
        mPoint = (LinearLayout) UIUtility.inflate(R.layout.item_opinion_feedback_listview);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mSend = (Button) findViewById(R.id.btn_send);
        mPhone = (EditText) findViewById(R.id.feedback_phone);
        mDescription = (EditText) findViewById(R.id.feedback_description);
        mBack.setOnClickListener(this);
        mSend.setOnClickListener(this);
        // Kept in a field because getDialog uses it to hide the keyboard before showing the
        // dialog.
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void initData() {
        mPostCommentInfo = new PostCommentInfo();

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The phone is checked first and each failure stops with a toast; an invalid number is
            // also cleared. A blank description only shows a toast, and the guard below still
            // requires all three conditions before anything is sent.
            case R.id.btn_send:
                String mText = mDescription.getText().toString().trim();
                String phone = mPhone.getText().toString().trim();
                if (StringUtils.isBlank(phone)) {
                    Toast.makeText(ProblemFeedbackActivity.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                    break;
                } else if (!isMobileNO(phone)) {
                    Toast.makeText(ProblemFeedbackActivity.this, "联系电话有误，请重新输入", Toast.LENGTH_SHORT).show();
                    mPhone.setText("");
                    break;
                }
                if (StringUtils.isBlank(mText)) {
                    Toast.makeText(ProblemFeedbackActivity.this, "请描述反馈内容", Toast.LENGTH_SHORT).show();
                }
                if (!StringUtils.isBlank(mText) && !StringUtils.isBlank(phone)
                        && isMobileNO(phone)) {
                    // Shows the dialog first so mDialog exists before mResultRunnable can run and
                    // dismiss it.
                    getDialog(v);
                    Commander.submitUserComments(mText, null, null, phone, postcallback);
                    UIUtility.postDelayed(mResultRunnable, 1000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断手机格式是否正确
     */
    public static boolean isMobileNO(String mobileNums) {
        // 号段前缀加8位数字，共11位
        String telRegex = "^((13[0-9])|(14[579])|(15[0-35-9])|(18[0-9])|(17[0135678]))\\d{8}$";

        // Blank input returns false before the regex runs. Example: "14512345678" matches (prefix
        // 145, then eight digits); "15412345678" fails because 15[0-35-9] excludes 4; a ten-digit
        // number fails the $ anchor.
        if (StringUtils.isBlank(mobileNums)) {
            return false;
        } else {
            return mobileNums.matches(telRegex);
        }
    }

    /**
     * The dialog is non-cancelable, so the user cannot dismiss it; only mResultRunnable closes it.
     * It uses the loading layout with its text set to the sending string.
     */
    private void getDialog(View v) {
        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        AlertDialog.Builder adb = new AlertDialog.Builder(this.mActivity);
        mDialog = adb.create();
        View contentView = View.inflate(mActivity, R.layout.delete_loading_view, null);
        contentView.setBackgroundColor(Color.WHITE);
        LinearLayout mLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_add_loading);
        mLinearLayout.setVisibility(View.VISIBLE);
        TextView send = (TextView) contentView.findViewById(R.id.tv_add_finish);
        send.setText(UIUtility.getString(R.string.sending));
        mDialog.setView(contentView, 0, 0, 0, 0);
        mDialog.setCancelable(false);
        mDialog.show();

    }

    /**
     * On ACTION_DOWN the keyboard is hidden if the focused view is an EditText and the touch falls
     * outside it, and the event is then dispatched normally. Every other action goes to the window
     * first and falls back to onTouchEvent when the window does not consume it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 如果有意义，才返回true；没意义的话，按API所说“必须调用父类自己的处理方法”
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // A null or non-EditText focus never hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For a field
            // at left 0, top 100, 300 wide and 50 high, (150, 160) is outside and returns true,
            // while (150, 120) returns false.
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

    public void getOpinion() {
        HttpCmdCallback<CommentInfo[]> getcallback = new HttpCmdCallback<CommentInfo[]>() {

            @Override
            public void onResponse(CommentInfo[] object, int errorCode) {
                // Error code 20 is accepted just like 0.
                if (errorCode == 20 || errorCode == 0) {
                    final CommentInfo[] commentInfos = object;
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isUIRunning()) {
                                // Each comment adds its id and text at the same index of
                                // mOpinionId and mOpinionName, keeping the two lists aligned. The
                                // head view is shown only once names exist.
                                for (CommentInfo commentInfo : commentInfos) {
                                    mOpinionId.add(commentInfo.getId());
                                    mOpinionName.add(commentInfo.getText());
                                }
                                if (mOpinionName.size() > 0) {
                                    mHeadView.setVisibility(View.VISIBLE);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        };
        // Only the language code of the current locale, such as "en", is sent with the request.
        Locale locale = getResources().getConfiguration().locale;
        Commander.commentGet(getcallback, locale.getLanguage());

    }

}
