/*
 * Lets the user accept a device share by typing a share code. The input box is set up for six
 * characters, and when input is complete its listener passes the code to getData, which calls
 * Commander.shareAccept. mCallback treats error code 0 as success and closes the screen. Any other
 * code goes to onResult(false), which on the UI thread shows the error text in red and clears the
 * box for another try. The system back key opens DeviceShareHomePage, while the on-screen back
 * icon just finishes.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.UIUtility;
import com.alratec.views.PasswordInputEdt;

/**
 * 输入分享码接收设备分享
 */
public class ReceivedDeviceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ReceivedDeviceActivity.class.getSimpleName();
    private ImageView mBack;
    private TextView mTitle;
    private PasswordInputEdt mEditInput;
    private TextView notifyTv;
    private String gadgetId;
    /**
     * Its outcome is handed to onResult, which switches to the UI thread for the view changes. On
     * success, finish is also called directly here.
     */
    HttpCmdCallback<GadgetInfo[]> mCallback = new HttpCmdCallback<GadgetInfo[]>() {

        @Override
        public void onResponse(GadgetInfo[] object, int errorCode) {
            Log.d(TAG, "code =" + errorCode);
            if (errorCode == 0) {
                onResult(true);
                finish();
            } else {
                onResult(false);
            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_received_device);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        notifyTv = (TextView) findViewById(R.id.tv_dev_share_verify_bottom);
        notifyTv.setTextColor(getResources().getColor(R.color._999999));
        mEditInput = (PasswordInputEdt) findViewById(R.id.input_edit);
        mEditInput.setIsPwd(false);
        mEditInput.setIsNumber(true);
        mEditInput.setRectNormalColor(getResources().getColor(R.color._999999));
        mEditInput.setRectChooseColor(getResources().getColor(R.color._999999));
        mEditInput.setTextColor(getResources().getColor(R.color._333333));
        mEditInput.setTxtSize(UIUtility.dip2px(34));
        // Configured through setIsNumber(true) and setNumLength(6); setIsPwd(false) leaves the
        // entry in plain characters.
        mEditInput.setNumLength(6);
        mEditInput.setFocus(true);
        mEditInput.setFocusable(true);
        mEditInput.setFocusableInTouchMode(true);
        mEditInput.setRectStroke(UIUtility.dip2px(1));
        // Asks for the soft keyboard to stay visible so the code can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mTitle.setText(getResources().getText(R.string.received_share));
        mBack.setOnClickListener(this);
        mEditInput.setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {

            @Override
            public void onInputOver(String pwd) {
                getData(false, pwd);
            }
        });

    }


    /**
     * Only pwd is forwarded; isTest does not affect the request.
     */
    private void getData(boolean isTest, String pwd) {
        Commander.shareAccept(pwd, mCallback);
    }

    @Override
    public void onBackPressed() {
        // Instead of returning to the previous screen, back navigates to DeviceShareHomePage and
        // closes this activity.
        gotoActivityAndFinishMe(DeviceShareHomePage.class, null, true);

    }

    private void onResult(final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isUIRunning check skips all view changes if the activity is no longer
                // running when the response arrives.
                if (isUIRunning()) {
                    if (isSuccess) {
                        finish();
                    } else {
                        // Swaps the hint for the error message in the error color. Both clearing
                        // calls empty the box so a new code can be typed and sent again.
                        notifyTv.setText(R.string.tv_dev_share_verify_bottom_str_error);
                        notifyTv.setTextColor(getResources().getColor(R.color._eb463e));
                        mEditInput.setClearText();
                        mEditInput.setText("");
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
