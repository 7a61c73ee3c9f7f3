/*
 * Runs a SmartConfig auto-link that sends the Wi-Fi name and password from the intent to a device,
 * shows a looping animation while it runs, and reports the result in a one-button dialog. initView
 * reads the extras and starts the animation. initData arms a 100-second timeout and starts the
 * link only when both credentials are non-blank. A found device with both a MAC and an IP cancels
 * the timeout and shows a success dialog. If the timeout fires first, it stops the link and shows
 * a failure dialog. The dialog's button closes the screen, and onDestroy stops everything still
 * running.
 */
package com.alratec.activity;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.networkconfig.sdk.AutoLinkDevice;
import com.alratec.networkconfig.sdk.AutoLinkFinishCallback;
import com.alratec.networkconfig.sdk.SmartConfig;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.CommonDialog;

import java.util.List;

public class SmartConfigResetConfigurationActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton mConfigBack;
    private SimpleDraweeView mImageView;
    private String wifiName;
    private String inputWifiPwd;
    private String mHubMac;
    private SmartConfig smartConfig;
    private String mHubIP;
    /**
     * Created with the activity, so it posts to the looper of the thread that builds the activity;
     * arming and cancelling the timeout both go through this one instance.
     */
    private Handler handler = new Handler();
    private CommonDialog mCommonDialog;
    /**
     * Timeout path: fires 100 seconds after initData unless a found device removes it first; it
     * stops the animation and the auto-link, then shows the failure dialog.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AnimationDrawable drawable = (AnimationDrawable) mImageView.getBackground();
            if (drawable != null) {
                drawable.stop();
            }
            if (smartConfig != null) {
                smartConfig.stopAutoLink();
            }

            showDialog(UIUtility.getString(R.string.speaker_configer_fail_desc1), UIUtility.getString(R.string.device_configuration_fail), UIUtility.getString(R.string.ensure));
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_configuration);
        mConfigBack = (ImageButton) findViewById(R.id.ib_device_config_back);
        mImageView = (SimpleDraweeView) findViewById(R.id.iv_device_reset_config_anim);
        mConfigBack.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            wifiName = getIntent().getStringExtra("wifiName");
            inputWifiPwd = getIntent().getStringExtra("inputWifiPwd");
        }
        PipelineDraweeController mDraweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + this.getPackageName() + "/2130839341"))
                .setAutoPlayAnimations(true) //自动播放gif动画
                .setOldController(mImageView.getController())
                .build();
        mImageView.setController(mDraweeController);

    }

    @Override
    public void initData() {
        // The timeout is armed before the credential check, so with a blank name or password no
        // link starts and the failure dialog still appears after 100000 ms.
        handler.postDelayed(runnable, 100000);
        if (!StringUtils.isBlank(wifiName) && !StringUtils.isBlank(inputWifiPwd)) {
            smartConfig = SmartConfig.getInstance(getApplicationContext(),
                    wifiName, inputWifiPwd, autoLinkFinishCallback);
            smartConfig.startAutoLink();
        }
    }

    /**
     * Callable from any thread: the work is posted to the main thread and skipped once the UI is
     * no longer running. Any earlier dialog is cancelled first, so at most one is shown at a time;
     * for success and failure alike, its single button dismisses it and finishes the activity.
     */
    private void showDialog(final String title, final String content, final String oneBtnContent) {
        UIUtility.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (isUIRunning()) {
                    if (mCommonDialog != null) {
                        mCommonDialog.cancel();
                    }
                    mCommonDialog = CommonDialog.getInstance(SmartConfigResetConfigurationActivity.this, 0, false);
                    mCommonDialog.setOneBtnVisible();
                    mCommonDialog.getTitle().setVisibility(View.VISIBLE);
                    mCommonDialog.setTitle(title);
                    mCommonDialog.setContent(content);
                    Button one = mCommonDialog.getOneButton();
                    one.setTextColor(UIUtility.getColor(R.color.c_2));
                    one.setText(oneBtnContent);
                    one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCommonDialog.dismiss();
                            SmartConfigResetConfigurationActivity.this.finish();
                        }
                    });
                    mCommonDialog.show();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_device_config_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 自动连接配置回调
     */
    AutoLinkFinishCallback autoLinkFinishCallback = new AutoLinkFinishCallback() {

        // Success needs both a MAC and an IP address; a device missing either is ignored, and the
        // timeout keeps running. The destroyed check stops a late callback from posting UI work.
        @Override
        public void onAutoLinkFind(AutoLinkDevice dev) {
            if (dev != null) {
                mHubMac = dev.getDeviceMac();
                mHubIP = dev.getIpAddr();
                if (mHubMac != null && mHubIP != null) {
                    if (isDestroyed()){
                        return;
                    }
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (handler != null) {
                                // Cancelling the pending timeout here keeps the failure dialog
                                // from replacing the success dialog later.
                                handler.removeCallbacks(runnable);
                            }
                            if (isUIRunning()) {
                                // The found device's MAC is appended to the second string, so the
                                // dialog names the device that joined.
                                showDialog(UIUtility.getString(R.string.speaker_configer_success_desc1)
                                        , UIUtility.getString(R.string.speaker_configer_success_desc2) + mHubMac, UIUtility.getString(R.string.ensure));
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onAutoLinkStatusUpdate(int retryCount,
                                           List<AutoLinkDevice> devList) {
        }

        @Override
        public void onAutoLinkFinished(List<AutoLinkDevice> devList) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The instanceof check skips the stop when the background is not an AnimationDrawable, and
        // that includes a null background.
        if (mImageView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) mImageView.getBackground()).stop();
        }
        // Stopping the link, dropping the timeout and cancelling the dialog keep late callbacks
        // from touching a destroyed screen.
        if (smartConfig != null) {
            smartConfig.stopAutoLink();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (mCommonDialog != null) {
            mCommonDialog.cancel();
        }
    }
}
