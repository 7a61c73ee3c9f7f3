/*
 * Shows the name of the first home in DataPool and lets the user rename it. Tapping the name label
 * swaps it for an edit field. Typed text is filtered and capped at 30 by a length filter, and an
 * IME action only updates the label. Pressing the back button or the back key while editing
 * validates the length, updates the label, and calls saveHomeName. That sends homeModify, and on
 * success mchangeCallback posts messageEventRoomName through EventBus and finishes. The isclick
 * flag, shared by the click, key and save paths, decides whether back saves or just closes.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HomeInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.eventbus.MessageEventRoomName;
import com.alratec.utils.DebugLog;
import com.alratec.utils.MyConstance;
import com.alratec.utils.NameLengthFilters;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class HomeManageActivity extends BaseActivity implements OnClickListener {

    private static final String TAG = "HomeManageActivity";

    private RelativeLayout mRoomSetting;// 房间设置
    private RelativeLayout mHomename;
    private ImageButton mBack;// 返回
    private TextView tv_HomeName;// 家的名字的TV


    private EditText ed_homeName;// 家的名字的ed
    private InputMethodManager inputManager;// 软键盘
    private int length;// 字数长度
    private String ishomename;
    private InputFilter[] filters;
    /**
     * True while the edit field is shown; saveHomeName resets it, so a later back press simply
     * finishes.
     */
    private boolean isclick = false;
    /**
     * Name of the first home, read in initView; saveHomeName sends nothing while it is blank.
     */
    String homename = "";
    /**
     * Read from the edit field before any tap copies homename into it, so it holds the field's
     * initial text rather than homename; saveHomeName skips names equal to it.
     */
    String oldHomename = "";
    /**
     * Filled with the new name before saving and posted only after a successful server response.
     */
    private MessageEventRoomName messageEventRoomName = new MessageEventRoomName();

    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_home);
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            UIUtility.showNotify(UIUtility.getString(R.string.net_erro));
        }
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);// 软键盘
        tv_HomeName = (TextView) findViewById(R.id.home_name_title_set);// 家的名字的TV
        ed_homeName = (EditText) findViewById(R.id.home_name_title_set_edit);// 家的名字的ed
        ed_homeName.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action_id, KeyEvent event) {
                boolean handled = false;
                DebugLog.i(action_id + "");
                // Done, Go, Next or Enter only swap back to the label; saving happens on back.
                if (action_id == EditorInfo.IME_ACTION_DONE
                        || action_id == EditorInfo.IME_ACTION_GO
                        || action_id == EditorInfo.IME_ACTION_NEXT
                        || ((event != null)
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    changeName();
                    handled = true;

                }


                return handled;
            }
        });
        ed_homeName.addTextChangedListener(new TextWatcher() {
            private String str;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When stringFilter removes characters, setText fires this watcher again; the
                // second pass finds nothing to remove and stops.
                String editable = ed_homeName.getText().toString();
                str = UIUtility.stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    ed_homeName.setText(str);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Puts the cursor at the end, since setText in onTextChanged would otherwise move
                // it; str is always set by onTextChanged before this runs.
                ed_homeName.setSelection(str.length());

            }
        });
        filters = new InputFilter[1];
        filters[0] = new NameLengthFilters(30);
        ed_homeName.setFilters(filters);
        tv_HomeName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isclick = true;
                // The field is seeded from homename, not from the label, so a label changed by an
                // earlier IME commit is not carried over.
                ed_homeName.setText(homename);
                ed_homeName.setVisibility(View.VISIBLE);
                ed_homeName.setSelectAllOnFocus(true);
                ed_homeName.requestFocus();
                inputManager.showSoftInput(ed_homeName, 0);
                tv_HomeName.setVisibility(View.GONE);
            }
        });
        // Only homes[0] is read; with no homes the label keeps its layout text.
        HomeInfo[] homes = DataPool.homeGetAll();
        if (null != homes && homes.length > 0) {
            homename = homes[0].getName();
            if (!StringUtils.isBlank(homename)) {
                tv_HomeName.setText(homename);
            }

        }
        mBack = (ImageButton) findViewById(R.id.imgbtn_back);// 返回
        mRoomSetting = (RelativeLayout) findViewById(R.id.layout_page_to_setting);
        mHomename = (RelativeLayout) findViewById(R.id.rl_home_name);
        mRoomSetting.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mHomename.setOnClickListener(this);
        oldHomename = ed_homeName.getText().toString();
        Commander.updateStatisticsInfo("PE", "10", "PE", "PE", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:// 返回
                if (isclick) {
                    ishomename = ed_homeName.getText().toString();
                    length = ed_homeName.getText().length();
                    if (length < 2 || length > 30) {
                        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                        Matcher m = p.matcher(ishomename);
                        if (!m.matches()) {
                            UIUtility.showNotify(UIUtility.getString(R.string.exceeded_the_limit_ten));
                            // Returning here keeps edit mode open so the user can correct the
                            // name.
                            return;
                        } else {
                            // changeName first hides the keyboard and updates the label, then the
                            // event gets the name before saveHomeName sends it.
                            changeName();
                            messageEventRoomName.setRoomName(ishomename);
                            saveHomeName();
                        }
                    } else {
                        changeName();
                        messageEventRoomName.setRoomName(ishomename);
                        saveHomeName();
                    }


                } else {
                    // When not editing, back just closes the screen.
                    finish();
                }

                break;
            case R.id.layout_page_to_setting:// 房间设置
                gotoActivity(DeviceRoomManagerActivity.class, null);
                break;
            default:
                break;
        }
    }

    private void changeName() {
        ed_homeName.setVisibility(View.GONE);
        tv_HomeName.setVisibility(View.VISIBLE);
        inputManager.hideSoftInputFromWindow(ed_homeName.getWindowToken(), 0);

        String name = ed_homeName.getText().toString();
        // A blank entry leaves the label showing the previous name.
        if (!StringUtils.isBlank(name)) {
            tv_HomeName.setText(name);
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    HttpCmdCallback<HomeInfo> mchangeCallback = new HttpCmdCallback<HomeInfo>() {

        @Override
        public void onResponse(HomeInfo obj, int resultcode) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // hideLoading is posted for every response, success or not.
                    if (!isUIRunning())
                        return;
                    hideLoading();
                }
            });
            if (0 == resultcode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The event is posted before the isUIRunning check, so listeners learn of
                        // the rename even if this screen has stopped running.
                        EventBus.getDefault().post(messageEventRoomName);
                        if (!isUIRunning())
                            return;
                        UIUtility.showToast("保存成功");
                        finish();
                    }
                });
            } else {
                // On failure, the screen stays open and the response code is reported together
                // with the label's current text.
                MyConstance.showResultByResponseCode(tv_HomeName.getText().toString().trim(), resultcode);
            }
        }
    };

    /**
     * Sends a rename only when the name is non-blank, differs from oldHomename, a home exists, and
     * homename is non-blank. Otherwise nothing is sent and the screen stays open, but isclick is
     * already false, so the next back press finishes.
     */
    public void saveHomeName() {
        isclick = false;
        String name = ed_homeName.getText().toString();
        String newStr = name;
        if (!StringUtils.isBlank(name) && !name.equals(oldHomename)) {
            HomeInfo[] homes = DataPool.homeGetAll();
            if (null != homes && homes.length > 0) {
                String homeID = homes[0].getId();
                if (!StringUtils.isBlank(homename)) {
                    showLoading("加载中...");
                    // escape double quotes before sending the name
                    if (newStr.contains("\"")) {
                        // For example, ab"c is sent as ab\"c.
                        newStr = newStr.replace("\"", "\\\"");
                    }
                    // The returned code reflects the immediate send attempt and is shown at once;
                    // the server's answer arrives later in mchangeCallback.
                    int i = Commander.homeModify(homeID, newStr, mchangeCallback);

                    MyConstance.showResultByResultCode(i);
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. The body mirrors the back-button branch of onClick, and it
        // returns true to consume the key unless validation fails.
        if (event.getKeyCode() == 4) {
            if (isclick) {
                ishomename = ed_homeName.getText().toString();
                length = ed_homeName.getText().length();
                if (length < 2 || length > 30) {
                    Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                    Matcher m = p.matcher(ishomename);
                    if (!m.matches()) {
                        UIUtility.showNotify(UIUtility.getString(R.string.exceeded_the_limit_ten));
                        return false;
                    } else {
                        changeName();
                        messageEventRoomName.setRoomName(ishomename);
                        saveHomeName();
                    }
                } else {
                    changeName();
                    messageEventRoomName.setRoomName(ishomename);
                    saveHomeName();
                }

            } else {
                finish();
            }
            return true;
        }

        return false;

    }

}
