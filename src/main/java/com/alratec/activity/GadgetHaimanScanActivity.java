/*
 * Runs a timed scan for gadgets of one type id and waits for the hub to report a newly created
 * gadget. initView reads classId and gadgettypeid from the launching intent, registers
 * mEventListener with Commander and starts a Timer whose MyTask repeats the scan. The listener and
 * the timer race each other, and whichever finishes first stops the timer and leaves the screen. A
 * matching gadget leads to HaimanDeviceAddSuccessActivity, while running out of attempts leads to
 * GadgetHaimanScanTimeOutActivity. onDestroy cancels the timer and unregisters the listener.
 */
package com.alratec.activity;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.GadGetClassType;
import com.alratec.communication.utils.Logger;
import com.alratec.message.BundleUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.Timer;
import java.util.TimerTask;

public class GadgetHaimanScanActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImageView;
    private TextView configText;
    private RelativeLayout mScanAnim;
    private ImageView mScanLampImageView;
    /**
     * Attempts left. MyTask decrements it before each scan and ends scanning when it reaches 0, so
     * the starting value is the number of scans sent.
     */
    private int recLen = 3;
    /**
     * Shared by startTimer, timerCance and MyTask. MyTask runs on this Timer's background thread,
     * not on the UI thread.
     */
    private Timer timer;
    private ImageButton mBack;
    private String mClassId;
    private String mGadgetTypeId;
    private SimpleDraweeView iv_dev_status;
    /**
     * Extras handed back to DeviceAddHomePage when the user leaves with the back button or system
     * back.
     */
    private Bundle mBundle;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_haiman_scan_gadget);
        mImageView = (ImageView) findViewById(R.id.iv_device_config);
        iv_dev_status = (SimpleDraweeView) findViewById(R.id.iv_dev_status);
        configText = (TextView) findViewById(R.id.config);
        mScanAnim = (RelativeLayout) findViewById(R.id.fl_scan_anim);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mBack.setOnClickListener(this);
        // mGadgetTypeId is later compared with the type of each gadget the hub reports as created.
        Bundle bundle = getIntent().getExtras();
        mClassId = bundle.getString("classId");
        mGadgetTypeId = bundle.getString("gadgettypeid");
        // Registered before the timer starts so a gadget reported during the first scan is not
        // missed, and removed in onDestroy.
        Commander.addListener(mEventListener);
        mBundle = new Bundle();
        // Plays the animated status image from a resource in this package, reusing the view's
        // previous controller.
        PipelineDraweeController mDraweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + getPackageName() + "/2130839341"))
                .setAutoPlayAnimations(true)
                .setOldController(iv_dev_status.getController())
                .build();
        iv_dev_status.setController(mDraweeController);
        startTimer();
    }


    /**
     * Cancels any running timer first so two MyTask schedules never run side by side. With delay 0
     * and period 30000 ms, the first scan goes out at once and the next ones every 30 s.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new MyTask(), 0, 30000);
    }

    @Override
    public void onBackPressed() {
        // Both back paths put the same false flag and close this screen, so onDestroy stops the
        // timer.
        mBundle.putBoolean("isaddfailbindhub", false);
        gotoActivityAndFinishMe(DeviceAddHomePage.class, mBundle, true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                mBundle.putBoolean("isaddfailbindhub", false);
                gotoActivityAndFinishMe(DeviceAddHomePage.class, mBundle, true);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps MyTask from sending more scans once the screen is closed.
        timerCance();
        if (mEventListener != null) {
            Commander.removeListener(mEventListener);
        }
    }

    /*
     * 停止扫描灯动画（设备类型为 2 时）
     */
    private void letLampStop() {
        if (!StringUtils.isBlank(mClassId)) {
            if (GadGetClassType.getDeviceClassByClassId(mClassId) == 2) {
                AnimationDrawable mAnimationDrawable = (AnimationDrawable) mScanLampImageView.getBackground();
                mAnimationDrawable.stop();

            }

        }
    }

    /**
     * Timer.cancel may be called more than once, so both the listener and MyTask can call this.
     */
    private void timerCance() {
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * With recLen starting at 3, the run at 0 s leaves 2 and the run at 30 s leaves 1. The run at
     * 60 s leaves 0, so three scans go out and the timeout screen opens right after the third.
     */
    class MyTask extends TimerTask {

        @Override
        public void run() {
            recLen--;
            Commander.gadgetScan(mGadgetTypeId);
            if (recLen == 0) {
                timerCance();
                // Activity switches must run on the UI thread. isUIRunning stops navigation if the
                // screen has already gone.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUIRunning()) {
                            Bundle bundle = new Bundle();
                            // "0" tells GadgetHaimanScanTimeOutActivity to retry this screen.
                            // classId and gadgettypeid are passed along so the retry scans the
                            // same type.
                            bundle.putString("GadgetScanTimeOutKey", "0");
                            bundle.putString("classId", mClassId);
                            bundle.putString("gadgettypeid", mGadgetTypeId);
                            gotoActivityAndFinishMe(GadgetHaimanScanTimeOutActivity.class, bundle, false);
                        }
                    }
                });
            }
        }
    }

    BroadcastListener mEventListener = new BroadcastListener() {
        @Override
        public void onHubFound(final String ip, int status) {


        }

        @Override
        public void onDataComing(short module, ConstantDef.DATA_METHOD method, String id, Object object) {
            // Only create events for module 2 are handled. Other modules and methods are ignored.
            switch (module) {
                case 2:
                    if (method == ConstantDef.DATA_METHOD.METHOD_CREATE) {
                        GadgetInfo gadgetInfo = (GadgetInfo) object;
                        String gadgetId = gadgetInfo.getId();
                        String gadgetTypeID = gadgetInfo.getGadgetTypeID();
                        Bundle bundle = new Bundle();
                        // The new gadget id is stored globally before the type check, so it is
                        // overwritten even when the type does not match.
                        // HaimanDeviceAddSuccessActivity reads it back from BundleUtils rather
                        // than from this bundle.
                        BundleUtils.setGadgetIdCurrent(gadgetId);
                        bundle.putString("gadgettypeid", gadgetTypeID);
                        Logger.e("onDataComing------" + mGadgetTypeId + "===" + gadgetTypeID);
                        // A different type leaves the timer running, so scanning goes on until a
                        // match arrives or the attempts run out.
                        if (mGadgetTypeId.equals(gadgetTypeID)) {
                            timerCance();
                            gotoActivityAndFinishMe(HaimanDeviceAddSuccessActivity.class, bundle, false);
                        } else {
                            UIUtility.showNotify(getString(R.string.scan_found_other_gadget_new_notify));
                        }
                    }
                    break;
            }
        }

        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE newState, ConstantDef.NETWORK_TYPE networkType) {

        }
    };


}
