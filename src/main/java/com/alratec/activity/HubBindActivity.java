/*
 * Lets the user bind a hub found on the local network. initData starts a hub search whose callback
 * stores the MAC and posts message 1 or 2 to a weakly held handler, which then updates the MAC
 * label and the loading overlay. Pressing bind calls Commander.bindHubSafe with that MAC. The
 * screen branches first on the code that call returns at once, and later on the code its callback
 * delivers through runOnMaintThread. Every exit to the add, success or failure page carries the
 * four intent values read in initView: classId, gadgettypename, gadgettypeid and vendor.
 */
package com.alratec.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HubFindResult;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.message.BundleUtils;
import com.alratec.utils.DebugLog;
import com.alratec.utils.MyConstance;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.lang.ref.WeakReference;

/**
 * Hub binding
 */
public class HubBindActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton mBack;
    private LinearLayout mBindhubLoading;
    private TextView mGetMacDesc;
    private Button mBind;
    private TextView mMacCode;
    /**
     * MAC of the found hub. Only the search callback sets it, on code 1. It stays blank until
     * then, and while blank the bind button opens the failure page instead of binding.
     */
    private String mHubMac;
    /**
     * True once a search answers with code 1. It lets message 2 skip the timeout notice, and
     * handling message 2 clears it again.
     */
    private boolean isHUB_BINDABLE;
    /**
     * Shared bundle for outgoing navigation, created in initData. Its keys are overwritten rather
     * than cleared, so keys put by an earlier branch stay in it.
     */
    private Bundle mBundle;
    private String mClassId;
    private String mHubName;
    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * are handled on that thread.
     */
    private MyHandler mHandler = new MyHandler(this);
    private String mGadgetTypeid;
    /**
     * Code returned synchronously by bindHubSafe, checked before the asynchronous callback
     * arrives.
     */
    private int codeId;
    private String mGadgetVendor;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_hub);
        mBack = (ImageButton) this.findViewById(R.id.ib_back);
        mBind = (Button) this.findViewById(R.id.btn_bind);
        mMacCode = (TextView) this.findViewById(R.id.tv_mac_code);
        mBindhubLoading = (LinearLayout) this.findViewById(R.id.ll_add_loading);
        mGetMacDesc = (TextView) this.findViewById(R.id.tv_add_finish);
        mBack.setOnClickListener(this);
        mBind.setOnClickListener(this);
        // Expects the launching intent to carry extras. These four values are passed on unchanged
        // to every page this screen opens.
        Bundle bundle = getIntent().getExtras();
        mClassId = bundle.getString("classId");
        mHubName = bundle.getString("gadgettypename");
        mGadgetTypeid = bundle.getString("gadgettypeid");
        mGadgetVendor = bundle.getString("vendor");
    }

    @Override
    public void onBackPressed() {
        // Uses a fresh local bundle, not the shared field, so only these four keys go back to the
        // add page.
        Bundle mBundle = new Bundle();
        mBundle.putString("classId", mClassId);
        mBundle.putString("gadgettypename", mHubName);
        mBundle.putString("gadgettypeid", mGadgetTypeid);
        mBundle.putString("vendor", mGadgetVendor);
        gotoActivityAndFinishMe(HubAddActivity.class, mBundle, true);
    }

    @Override
    public void initData() {
        mBundle = new Bundle();
        // The search starts before the overlay is shown. Its callback does not touch views itself;
        // it stores state and posts a message to mHandler.
        Commander.hubFind(new HttpCmdCallback<HubFindResult>() {

            @Override
            public void onResponse(HubFindResult object, int code) {
                // A null result is ignored for every code, including no-answer, so the overlay
                // then stays as it is set below.
                if (object != null) {
                    DebugLog.w("hubmac=" + object.getMac() + "  code=" + code);
                    // Only code 1 and Commander.CODE_NO_ANSWER are handled. Any other code leaves
                    // state and UI untouched.
                    switch (code) {
                        case 1:
                            isHUB_BINDABLE = true;
                            mHubMac = object.getMac();
                            mHandler.obtainMessage(1).sendToTarget();
                            break;
                        case Commander.CODE_NO_ANSWER:
                            mHandler.obtainMessage(2).sendToTarget();
                            break;
                    }
                }

            }
        });
        // Without a network the overlay is hidden at once and no MAC is shown. Pressing bind then
        // opens the offline dialog.
        if (NetWorkUtils.isNetworkAvailable(mActivity)) {
            mBindhubLoading.setVisibility(View.VISIBLE);
            mBindhubLoading.setBackgroundColor(Color.WHITE);
            mGetMacDesc.setText(UIUtility.getString(R.string.hub_mac));
        } else {
            mBindhubLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Same four keys as onBackPressed, but they are put into the shared mBundle.
                mBundle.putString("classId", mClassId);
                mBundle.putString("gadgettypename", mHubName);
                mBundle.putString("gadgettypeid", mGadgetTypeid);
                mBundle.putString("vendor", mGadgetVendor);
                gotoActivityAndFinishMe(HubAddActivity.class, mBundle, true);
                break;
            case R.id.btn_bind:
                // Checks run in this order: network, then MAC, then the code bindHubSafe returns.
                // Only the last path waits for the asynchronous callback.
                if (NetWorkUtils.isNetworkAvailable(mActivity)) {
                    if (StringUtils.isBlank(mHubMac)) {
                        mBundle.putString("gadgettypename", mHubName);
                        mBundle.putString("classId", mClassId);
                        mBundle.putString("gadgettypeid", mGadgetTypeid);
                        mBundle.putString("vendor", mGadgetVendor);
                        mBundle.putString("smartconfig", "");
                        // -1 marks the case where no hub MAC was found, so the failure page opens
                        // without trying to bind.
                        mBundle.putInt("response_code", -1);
                        gotoActivityAndFinishMe(HubBindFailedActivity.class, mBundle, false);
                    } else {
                        mBindhubLoading.setVisibility(View.VISIBLE);
                        mGetMacDesc.setText(UIUtility.getString(R.string.hub_binding));
                        // The returned code and the callback are separate outcomes. The callback
                        // later reaches runOnMaintThread and may open the success or failure page
                        // even after the branch below has run.
                        codeId = Commander.bindHubSafe(mHubMac, mHubName, mGadgetVendor, new HttpCmdCallback<HubInfo>() {

                            @Override
                            public void onResponse(HubInfo object, int errorCode) {
                                runOnMaintThread(errorCode, object);

                            }


                        });

                        // -8 goes straight to the failure page with that code. Any other return is
                        // only passed to showResultByResultCode, and the screen waits for the
                        // callback.
                        if (codeId == -8) {
                            mBundle.putString("gadgettypename", mHubName);
                            mBundle.putString("classId", mClassId);
                            mBundle.putString("gadgettypeid", mGadgetTypeid);
                            mBundle.putString("vendor", mGadgetVendor);
                            mBundle.putString("smartconfig", "");
                            mBundle.putInt("response_code", codeId);
                            gotoActivityAndFinishMe(HubBindFailedActivity.class, mBundle, false);

                        } else {
                            MyConstance.showResultByResultCode(codeId);
                        }
                    }

                } else {
                    // With no network, a dialog built from dialog_delete explains the problem. Its
                    // single button only dismisses it, leaving the user on this screen.
                    final AlertDialog successDialog = UIUtility.getDialog(this);
                    View deleteView = UIUtility.inflate(R.layout.dialog_delete);
                    TextView title = (TextView) deleteView.findViewById(R.id.no_success);
                    title.setVisibility(View.VISIBLE);
                    title.setText(UIUtility.getString(R.string.bindhub_title));
                    TextView describe = (TextView) deleteView.findViewById(R.id.tv_describe);
                    describe.setText(UIUtility.getString(R.string.bindhub_desc));
                    TextView sure = (TextView) deleteView.findViewById(R.id.deleted);
                    sure.setVisibility(View.VISIBLE);
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            successDialog.dismiss();
                        }
                    });
                    successDialog.setView(deleteView, 0, 0, 0, 0);
                    successDialog.show();
                }

                break;
        }
    }


    /**
     * Handles the bind result on the main thread and opens the success or failure page.
     */
    private void runOnMaintThread(final int errorCode, final HubInfo respons) {
        // All view and navigation work for the bind result runs inside this posted Runnable,
        // whichever thread delivered the callback.
        UIUtility.runInMainThread(new Runnable() {

            @Override
            public void run() {

                // Navigation happens only while isUIRunning() holds, so a result that arrives
                // after the screen has gone is dropped. The overlay is still hidden below.
                if (isUIRunning()) {
                    mBundle.putString("gadgettypename", mHubName);
                    mBundle.putString("classId", mClassId);
                    mBundle.putString("gadgettypeid", mGadgetTypeid);
                    mBundle.putString("vendor", mGadgetVendor);
                    mBundle.putString("smartconfig", "");
                    mBundle.putInt("response_code", errorCode);
                    DebugLog.w("code = " + errorCode);
                    // Only code 0 counts as success. That path reads the hub id from the response,
                    // so a success needs a non-null HubInfo, and the id becomes the current gadget
                    // through BundleUtils.setGadgetIdCurrent.
                    if (errorCode == 0) {
                        String hubId = respons.getId();
                        BundleUtils.setGadgetIdCurrent(hubId);
                        UIUtility.showToast(UIUtility.getString(R.string.binding_success));
                        gotoActivityAndFinishMe(HubBindSuccessActivity.class, mBundle, false);
                    } else {
                        // Every non-zero code, negative ones included, goes to the failure page
                        // with that code in response_code.
                        UIUtility.showToast(UIUtility.getString(R.string.binding_fail));
                        gotoActivityAndFinishMe(HubBindFailedActivity.class, mBundle, false);

                    }
                }
                mBindhubLoading.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Holds the activity only through a WeakReference. Messages still queued after the activity is
     * collected are dropped instead of keeping it alive.
     */
    private static class MyHandler extends Handler {

        WeakReference<HubBindActivity> mHubBindActivityRef;

        public MyHandler(HubBindActivity hubBindActivity) {
            mHubBindActivityRef = new WeakReference<HubBindActivity>(hubBindActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            HubBindActivity myHubBindActivity = mHubBindActivityRef.get();

            if (myHubBindActivity != null) {
                myHubBindActivity.myHandlerMessage(msg);
            }
        }
    }

    /**
     * Message 1 fills the MAC label and hides the overlay, but only when a MAC was stored. Message
     * 2 hides the overlay and shows the timeout notice unless a search already succeeded. For
     * example, a code-1 answer followed by a no-answer shows no notice. The flag is then reset to
     * false, so a second no-answer would show it.
     */
    private void myHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!StringUtils.isBlank(mHubMac)) {
                    mMacCode.setText("Mac:" + mHubMac);
                    mBindhubLoading.setVisibility(View.GONE);
                }
                break;
            case 2:
                mBindhubLoading.setVisibility(View.GONE);
                if (!isHUB_BINDABLE) {
                    UIUtility.showNotify(UIUtility.getString(R.string.request_time_out));
                }
                isHUB_BINDABLE = false;
                break;
        }

    }
}
