/*
 * Collects a six-digit verification code from key events, shows each digit in its own box, and
 * submits the code once the sixth digit arrives. initView binds the views and resets state. While
 * isInputMode is true, onKeyDown adds or removes digits; the sixth digit locks input and calls
 * getData, which joins the digits and passes them to Commander.shareAccept with mCallback. The
 * callback keeps the first returned gadget id and calls onResult. On success onResult opens
 * DeviceShareSlaveActivity; on failure it clears the code and boxes and re-enables input. Back
 * navigation returns to DeviceShareSelectActivity.
 */
package com.alratec.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.DebugLog;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareVerifyActivity extends BaseActivity {

    private ImageButton backBtn;
    private TextView titleTv;
    private TextView notifyTv;
    private LinearLayout inputLayout;
    private String gadgetId;
    /**
     * One box per digit: index i shows the (i+1)th digit entered, and a cleared box shows "-".
     */
    private TextView[] input_tx = new TextView[6];
    /**
     * Gates onKeyDown: true while digits may be typed, false while a submission is pending, so
     * keys pressed during the request are ignored.
     */
    private boolean isInputMode = true;
    /**
     * Digits entered so far, in order; its size is both the count of filled boxes and the index of
     * the next box to fill.
     */
    private List<Character> verificationCode = new ArrayList<Character>();
    /**
     * Bound to the looper of the thread that constructs the activity; used to delay the keyboard
     * toggle.
     */
    private Handler handler = new Handler();

    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_device_share_verify);

        backBtn = (ImageButton) findViewById(R.id.ib_back);
        backBtn.setOnClickListener(onClickListener);

        titleTv = (TextView) findViewById(R.id.tx_common_title_bar_title);
        titleTv.setText(R.string.activity_device_share_master_title);

        notifyTv = (TextView) findViewById(R.id.tv_dev_share_verify_bottom);

        inputLayout = (LinearLayout) findViewById(R.id.input_layout);
        inputLayout.setOnClickListener(onClickListener);

        input_tx[0] = (TextView) findViewById(R.id.tv_dev_share_verify_input1);
        input_tx[1] = (TextView) findViewById(R.id.tv_dev_share_verify_input2);
        input_tx[2] = (TextView) findViewById(R.id.tv_dev_share_verify_input3);
        input_tx[3] = (TextView) findViewById(R.id.tv_dev_share_verify_input4);
        input_tx[4] = (TextView) findViewById(R.id.tv_dev_share_verify_input5);
        input_tx[5] = (TextView) findViewById(R.id.tv_dev_share_verify_input6);

        // Digits reach the boxes through onKeyDown rather than through the views' own text
        // editing.
        input_tx[0].setInputType(InputType.TYPE_CLASS_NUMBER);
        isInputMode = true;
        verificationCode.clear();
    }

    /**
     * Waits time milliseconds, then calls toggleSoftInput, which shows the keyboard if it is
     * hidden and hides it if it is shown, so a second tap on the input row closes it again.
     */
    private void openKeyboard(Handler mHandler, int time) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, time);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.input_layout:
                    openKeyboard(handler, 10);
                    break;
                case R.id.ib_back:
                    gotoActivityAndFinishMe(DeviceShareSelectActivity.class, null, true);
                    break;

            }
        }
    };

    //处理按键操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getUnicodeChar gives 0 for keys without a character, such as delete, so those keys fail
        // the digit test and reach the delete branch.
        char mChar = (char) event.getUnicodeChar();
        DebugLog.d("--" + keyCode + "--" + mChar + "---" + event.getUnicodeChar());

        if (isInputMode) {
            // 只有数字有效.
            if (Character.isDigit(mChar)) {
                // Example: with two digits stored, a third raises the size to 3 and is written
                // into input_tx[2].
                if (verificationCode.size() < 7) {
                    verificationCode.add(mChar);
                    input_tx[verificationCode.size() - 1].setText("" + mChar);

                    // Input is locked before the request, so further keys are ignored until
                    // onResult turns it back on.
                    if (verificationCode.size() == 6) {
                        notifyTv.setText(R.string.tv_dev_share_verify_bottom_str_loading);
                        isInputMode = false;
                        getData(false);
                    } else {
                        notifyTv.setText(R.string.tv_dev_share_verify_bottom_str);
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Example: with three digits stored, removal leaves size 2, which is also the
                // index of the box just vacated, input_tx[2].
                if (verificationCode.size() < 7 && verificationCode.size() > 0) {
                    verificationCode.remove(verificationCode.size() - 1);
                    input_tx[verificationCode.size()].setText("-");
                }
            }
        }

        // Every key is still passed to the superclass, so keys such as back keep their default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        gotoActivityAndFinishMe(DeviceShareSelectActivity.class, null, true);
    }

    /**
     * @param b 为 true 时模拟一次失败的验证
     * @func 向服务器发送验证码
     */
    private void getData(boolean b) {

        if (b) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    onResult(false);
                }
            }).start();
        } else {
            StringBuilder builder = new StringBuilder();

            // Joins the digits in entry order, e.g. 1,2,3,4,5,6 becomes "123456".
            for (Character c : verificationCode) {
                builder.append(c);
            }

            Commander.shareAccept(builder.toString(), mCallback);

        }
    }

    /**
     * @param isSuccess 验证是否成功
     * @func 结果处理
     */
    private void onResult(final boolean isSuccess) {
        // Runs on the UI thread whichever thread reports the result, and does nothing once
        // isUIRunning reports false.
        runOnUiThread(new Runnable() {
            public void run() {
                if (isUIRunning()) {
                    if (isSuccess) {
                        UIUtility.showToast(getString(R.string.toast_activity_device_share_verify_success));

                        if (StringUtils.isBlank(gadgetId)) {

                        } else {
                            Bundle mbundle = new Bundle();
                            mbundle.putString("gadgetid", gadgetId);
                            gotoActivityAndFinishMe(DeviceShareSlaveActivity.class, mbundle, false);
                        }
                    } else {
                        notifyTv.setText(R.string.tv_dev_share_verify_bottom_str_error);
                        // Clearing both the stored digits and all six boxes makes the next attempt
                        // start again at input_tx[0].
                        verificationCode.clear();
                        for (TextView textView : input_tx) {
                            textView.setText("-");
                        }
                        isInputMode = true;
                    }

                }
            }
        });
    }

    HttpCmdCallback<GadgetInfo[]> mCallback = new HttpCmdCallback<GadgetInfo[]>() {
        @Override
        public void onResponse(GadgetInfo[] object, int response) {

            // A response code of 0 counts as success even when no gadgets come back; gadgetId then
            // keeps its earlier value, which may be null.
            if (response == 0) {
                if (object != null && object.length > 0) {
                    gadgetId = object[0].getId();
                }
                onResult(true);
            } else {
                onResult(false);
            }
        }
    };

}
