/*
 * Runs a network diagnosis screen and lets the user fetch and upload a device log. onCreate builds
 * the toolbar and views, then creates four presenters from the launching intent, each with this
 * activity as its view. The presenters call back into showItems, showProgress, onFileSaved,
 * showMessage, showError and hideLoading. Tapping the upload text may first ask for storage
 * permission, then startObtainLog picks a log source and ends in onFileSaved. onFileSaved either
 * uploads at once or opens a confirm dialog whose buttons upload or send a stop order, and
 * onDestroy releases every presenter.
 */
package com.calverex.netdiagnosis.panel.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.panel.adapter.CheckItemAdapter;
import com.calverex.netdiagnosis.panel.contract.NetCheckContract;
import com.calverex.netdiagnosis.panel.model.DetectItem;
import com.calverex.netdiagnosis.panel.presenter.NetworkCheckPresenter;
import com.calverex.netdiagnosis.panel.presenter.ObtainLogByLanPresenter;
import com.calverex.netdiagnosis.panel.presenter.ObtainLogByMQTTPresenter;
import com.calverex.netdiagnosis.panel.presenter.UploadLogPresenter;
import com.calverex.netdiagnosis.util.DeviceLogUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.io.File;
import java.util.List;

public class NetworkCheckActivity extends BaseActivity implements NetCheckContract.DiagnosisView {

    private NetworkCheckPresenter networkCheckPresenter;
    private ObtainLogByMQTTPresenter obtainLogByMQTTPresenter;
    private UploadLogPresenter uploadLogPresenter;
    private ObtainLogByLanPresenter obtainLogByLanPresenter;
    private RecyclerView recyclerView;
    private CheckItemAdapter checkItemAdapter;
    private ImageView rotateLineImage;
    private RelativeLayout netStateStartLayout;
    private TextView stateText;
    private RelativeLayout checkingLayout;
    private RelativeLayout checkResultLayout;
    private Button checkAgainButton;
    private ImageView resultImage;
    /**
     * Last file handed to onFileSaved, which can be null. startObtainLog reuses it when
     * DeviceLogUtil reports it non-empty, so a second tap does not fetch again.
     */
    private File logFile = null;
    private TextView uploadLogText;
    /**
     * Read from the intent extra "devId" and used only to find the panel log path when no device
     * log file was obtained.
     */
    private String devId;
    /**
     * Status from the previous onFileSaved call. A value of 1 makes the confirm button show a
     * message instead of uploading. A stored 1 followed by an incoming 3 makes onFileSaved upload
     * without the dialog.
     */
    private int uploadStatus;
    private IThingLoadingToastController loadingController;
    /**
     * Set by showUploadDialog. Until it exists, onFileSaved never uploads directly, because its
     * direct-upload path requires a dialog that is present but not showing.
     */
    private Dialog uploadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_network_check);
        int color = getResources().getColor(R.color.panel_check_net_toobar);
        CommonUtil.initSystemBarColor(this, color, false,false);
        // The order matters. initViews must look up checkAgainButton before initPresenters
        // attaches its click listener, and initIntentData calls into obtainLogByLanPresenter, so
        // it has to run after initPresenters.
        initToolbar();
        initViews();
        initPresenters();
        initIntentData();
    }

    private void initIntentData() {
        devId = getIntent().getStringExtra("devId");
        // Starts the LAN presenter with automatic fetching off. startObtainLog later switches it
        // on with true when it falls back to the local channel.
        obtainLogByLanPresenter.isVoluntaryObtainDeviceLog(false);
    }

    private void showUploadDialog(File file) {
        // Shows a confirm/cancel dialog for the given file, which may be null. On cancel, a stop
        // order goes to the channel chosen by the same online test that startObtainLog uses. On
        // confirm, the file and the current uploadStatus are passed to uploadLogPresenter.
        uploadDialog = FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.device_network_upload_tip), getString(R.string.device_network_upload), getString(R.string.thing_cancel), false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                // Cloud is tried first and only when the cloud and MQTT checks are both true. LAN
                // gets the stop order only if that fails and the device is locally online, and
                // with neither channel up nothing is sent.
                if (obtainLogByMQTTPresenter.isCloudOnline() && DeviceLogUtil.isMqttOnline()) {
                    obtainLogByMQTTPresenter.putStopReceiveOrder();
                } else if (obtainLogByLanPresenter.isLocalOnline()) {
                    obtainLogByLanPresenter.putStopReceiveOrder();
                }
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                L.i("DEVICE_LOG", "click Confirm");
                // A stored status of 1 turns the confirm button into a loading toast carrying the
                // uploading text, and no second upload is started.
                if (uploadStatus == 1) {
                    showError(getString(R.string.device_network_uploading_log));
                    return true;
                }
                uploadLogPresenter.uploadLog(file, uploadStatus);
                return true;
            }
        });
        L.i("DEVICE_LOG", "Dialog is show");
    }

    private void initPresenters(){
        // All four presenters get the activity, the same launching intent, and this activity as
        // their DiagnosisView.
        networkCheckPresenter = new NetworkCheckPresenter(NetworkCheckActivity.this, getIntent(), this);
        obtainLogByLanPresenter = new ObtainLogByLanPresenter(NetworkCheckActivity.this, getIntent(), this);
        obtainLogByMQTTPresenter = new ObtainLogByMQTTPresenter(NetworkCheckActivity.this, getIntent(), this);
        uploadLogPresenter = new UploadLogPresenter(NetworkCheckActivity.this, getIntent(), this);
        // When a check ends, the normal toolbar background and status bar color come back, undoing
        // the failure colors that showProgress applies when the result is false.
        networkCheckPresenter.setCheckListener(new NetworkCheckPresenter.NetCheckListener() {
            @Override
            public void onCheckFinished() {
                getToolBar().setBackground(getResources().getDrawable(R.drawable.panel_check_net_tool_bar_background));
                int color =  getResources().getColor(R.color.panel_check_net_toobar);
                CommonUtil.initSystemBarColor(NetworkCheckActivity.this, color,false,false);
            }
        });
        // The button forwards only its view id, and NetworkCheckPresenter decides what that click
        // does.
        checkAgainButton.setOnClickListener(v -> networkCheckPresenter.onButtonClick(v.getId()));
    }

    private void initViews(){
        hideTitleBarLine();
        netStateStartLayout = (RelativeLayout)findViewById(R.id.rl_net_state_start);
        checkingLayout = (RelativeLayout)findViewById(R.id.rl_checking);
        resultImage = (ImageView) findViewById(R.id.iv_panel_check_net_result_iv);
        checkResultLayout = (RelativeLayout)findViewById(R.id.rl_check_result);
        checkAgainButton = (Button)findViewById(R.id.btn_check_again);
        recyclerView = (RecyclerView)findViewById(R.id.rv_recycler_net_check);
        rotateLineImage = (ImageView)findViewById(R.id.iv_rorate_line);
        stateText = (TextView)findViewById(R.id.tv_net_state);
        uploadLogText = (TextView)findViewById(R.id.tv_upload_log);
        uploadLogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i("DEVICE_LOG", "click upload btn");
                // Below API 33 (Tiramisu), WRITE_EXTERNAL_STORAGE must be held before fetching, so
                // a permission UI is shown if it is missing. From API 33 on, the check is skipped
                // and startObtainLog runs at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !ThingPermission.hasPermissions(NetworkCheckActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    L.i("DEVICE_LOG", "no permission");
                    new ThingPermissionUI.Builder(NetworkCheckActivity.this).addPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setListener(new PermissionUIListener() {
                                @Override
                                public void onGranted(List<String> explains, boolean alwaysDenied) {
                                    if (alwaysDenied) {
                                        L.i("DEVICE_LOG", "get permission");
                                        startObtainLog(); // can request filesystem and show dialog
                                    }
                                }
                                @Override
                                public void onDenied(List<String> permission) {
                                    // do not get permission.
                                }

                                @Override
                                public void onPermissionOriginResult(String[] permissions, int[] grantResults) {
                                }
                            }).create().showPermissionUI();
                } else {
                    startObtainLog();
                }
            }
        });

        checkItemAdapter = new CheckItemAdapter(this);
        LinearLayoutManager layoutManager = new  LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(checkItemAdapter);

        netStateStartLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        // Initial state is the checking layout with the result layout hidden, until showProgress
        // switches them.
        checkingLayout.setVisibility(View.VISIBLE);
        checkResultLayout.setVisibility(View.GONE);
        // Built up front so hideLoading has something to dismiss. showError still rebuilds it if
        // it is null.
        loadingController = ThingLoadingToastController.newBuilder();
    }

    private void startObtainLog() {
        // A non-empty file kept from an earlier fetch goes straight to onFileSaved with status 0,
        // so no channel is contacted.
        if (!DeviceLogUtil.isFileEmpty(logFile)) {
            L.i("DEVICE_LOG", "device log file is exist");
            onFileSaved(logFile, 0);
            return;
        }

        L.i("DEVICE_LOG", "isCloudOnline: " + obtainLogByMQTTPresenter.isCloudOnline() +
                " isLocalOnline: " + obtainLogByLanPresenter.isLocalOnline() + " isMqOnline: " + DeviceLogUtil.isMqttOnline());
        // Source choice: the MQTT presenter when cloud and MQTT are both online, otherwise the LAN
        // presenter if the device is locally online. With neither, onFileSaved(null, 0) is called,
        // which falls back to the panel log check.
        if (obtainLogByMQTTPresenter.isCloudOnline() && DeviceLogUtil.isMqttOnline()) {
            obtainLogByMQTTPresenter.startUploadDeviceLog();
        } else {
            if (obtainLogByLanPresenter.isLocalOnline()) {
                obtainLogByLanPresenter.isVoluntaryObtainDeviceLog(true);
            } else {
                onFileSaved(null, 0);
            }
        }
    }

    private void startRotateAnimation() {
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.panel_rotate_wifi);
        LinearInterpolator lin = new LinearInterpolator();
        // The null check means a missing animation leaves the line image still instead of
        // throwing.
        if (rotateAnim != null) {
            rotateAnim.setInterpolator(lin);
            rotateLineImage.startAnimation(rotateAnim);
        }
    }

    private void stopRotateAnimation() {
        rotateLineImage.clearAnimation();
    }

    @Override
    public void hideLoading() {
        if (loadingController != null) {
            loadingController.dismiss();
        }
    }

    @Override
    public void onFileSaved(final File file, int uploadStatus) {
        // Overwritten on every call, including with null, so startObtainLog's reuse check always
        // sees the latest result.
        logFile = file;
        // Status 2, or status 3 right after a stored 1, uploads without asking, but only when the
        // dialog was created earlier and is now closed. Example: stored 1, incoming 3, dialog
        // dismissed, so upload runs. Stored 0, incoming 3, so the else branch shows the dialog
        // instead.
        if (uploadStatus == 2 || (uploadStatus == 3 && this.uploadStatus == 1)) {
            if (uploadDialog != null && !uploadDialog.isShowing()) {
                uploadLogPresenter.uploadLog(file, uploadStatus);
            }
        } else {
            // With no device file at status 0, the dialog still opens if a non-empty panel log
            // exists for devId. Otherwise a "no log" toast is shown and the return skips the
            // uploadStatus update at the end.
            if (uploadStatus == 0 && file == null) {
                String panelRichLogFilePath = DeviceLogUtil.getPanelLogFilePath(devId);
                if (!ThingFileUtils.isFileExists(panelRichLogFilePath) || ThingFileUtils.getFileLength(panelRichLogFilePath) <= 0) {
                    // device and panel log file not exist
                    L.i("DEVICE_LOG", "Panel and Device Log is empty");
                    showMessage(getString(R.string.device_network_no_log));
                    return;
                }
            }
            hideLoading();
            // Posted with runOnUiThread so presenters can report a saved file from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadDialog(file);
                }
            });
        }
        // Stored last so the check above compares the incoming status against the previous one.
        this.uploadStatus = uploadStatus;
    }


    @Override
    public void showMessage(final String msg) {
        // Dismisses any loading toast before showing the message, both on the UI thread, so it can
        // be called from background callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ThingToast.show(NetworkCheckActivity.this, msg);
            }
        });
    }

    @Override
    public void showItems(List<DetectItem> items, boolean isStart) {
        // Resets the header background to the normal drawable and passes isStart to the adapter as
        // its checking flag.
        netStateStartLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        checkItemAdapter.setItems(items, isStart);
    }

    @Override
    public void showProgress(boolean isStart, boolean result) {
        // isStart switches between the spinning checking layout and the result layout. The upload
        // text is visible only outside a running check.
        if(isStart){
            checkingLayout.setVisibility(View.VISIBLE);
            checkResultLayout.setVisibility(View.GONE);
            startRotateAnimation();
            uploadLogText.setVisibility(View.GONE);
        }else {
            stopRotateAnimation();
            checkingLayout.setVisibility(View.GONE);
            checkResultLayout.setVisibility(View.VISIBLE);
            uploadLogText.setVisibility(View.VISIBLE);
        }
        // The result flag sets text, image and colors regardless of isStart. A false result also
        // turns the toolbar and result background to failure drawables.
        if (result) {
            int color = getResources().getColor(R.color.panel_check_net_toobar);
            CommonUtil.initSystemBarColor(this, color, false,false);
            stateText.setText(getString(R.string.thing_dndr_good));
            resultImage.setBackground(getResources().getDrawable(R.drawable.panel_check_net_result_success));
            checkResultLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        } else {
            int color = getResources().getColor(R.color.panel_check_net_failure_tool_bar);
            CommonUtil.initSystemBarColor(this, color, false, false);
            stateText.setText(getString(R.string.thing_dndr_bad));
            resultImage.setBackground(getResources().getDrawable(R.drawable.panel_check_net_result_failure));
            if (getToolBar() != null) {
                getToolBar().setBackground(getResources().getDrawable(R.drawable.panel_check_net_failure_tool_bar_background));
            }
            checkResultLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_failure_background));
        }
    }

    @Override
    public void showError(String msg) {
        // Despite its name, this shows the loading toast with msg as its tip. hideLoading or
        // showMessage dismiss it later.
        if (loadingController == null) {
            loadingController = ThingLoadingToastController.newBuilder();
        }
        loadingController.setTips(msg);
        loadingController.show(this);
    }
    @Override
    public String getPageName() {
        return "NetworkCheckActivity";
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The white back icon routes to onBackPressed, so leaving goes through the normal back
        // handling.
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        hideTitleBarLine();
        getToolBar().setBackground(getResources().getDrawable(R.drawable.panel_check_net_tool_bar_background));
        setReturnTitle(getString(R.string.thing_device_network_title)).setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every presenter is null-checked because onDestroy can run even if onCreate stopped
        // before initPresenters finished.
        if (networkCheckPresenter != null) {
            networkCheckPresenter.onDestroy();
        }
        if (obtainLogByLanPresenter != null){
            obtainLogByLanPresenter.onDestroy();
        }
        if (obtainLogByMQTTPresenter != null){
            obtainLogByMQTTPresenter.onDestroy();
        }
        if (uploadLogPresenter != null){
            uploadLogPresenter.onDestroy();
        }
    }
}
