/*
 * Runs the settings screen for a camera's storage card. The inherited list rv stays hidden until
 * the presenter reports a usable card. onCreate builds a StoragePresenter for mDevId, which at
 * once asks whether a card exists. The presenter answers through the IStorageCardView callbacks,
 * which show a dialog for no card, an abnormal card, a format result, low capacity or a timeout,
 * or else reveal the list. List switches, checks and clicks, along with pause, resume and destroy,
 * are passed to the presenter by key. mDialog keeps the last of some dialogs so
 * dismissSDCardNoneDialog can close it.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panelmore.presenter.StoragePresenter;
import com.calverex.smart.ipc.panelmore.view.IStorageCardView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_storage")
public class CameraStorageCardActivity extends BaseListActivity implements IStorageCardView {

    /**
     * Created in initPresenter during onCreate. onDestroy uses it without a null check, so it must
     * exist before the activity is destroyed.
     */
    protected StoragePresenter mStoragePresenter;
    /**
     * Only showSDCardNoneDialog, showSDCardErrorDialog, showSDCardFormat and
     * showSDCardMerroylessDialog store their dialog here. Each of them replaces the reference
     * without dismissing the previous dialog. The confirm-format and timeout dialogs are never
     * stored, so dismissSDCardNoneDialog cannot close them.
     */
    IDialog mDialog;

    /**
     * Builds an explicit intent for this screen, passing the camera uuid under the same
     * "extra_camera_uuid" key the other screens here use.
     */
    public static Intent getStorageCardActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraStorageCardActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    /**
     * The card check started here answers later through the view callbacks below. It is called
     * from onCreate before the list is hidden.
     */
    public void initPresenter() {
        mStoragePresenter = new StoragePresenter(this, this, mDevId);
        mStoragePresenter.requestIsExistSDcard();

    }

    @Override
    public void showSDCardNoneDialog() {
        // Shown when there is no card. Confirm closes the whole screen, because without a card
        // there is nothing to configure.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(
                this,
                "",
                getResources().getString(R.string.pps_no_sdcard),
                getString(R.string.thing_confirm),
                false,
                false,
                 new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                        switch (click){
                            case TYPE_CONFIRM:
                                finish();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });

        mDialog.show();
    }

    @Override
    public void showSDCardErrorDialog() {
        // Shown for an abnormal card. Confirm starts a format through the presenter, and cancel
        // closes the screen. Any other click type falls through the switch and does nothing.
        mDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                this,
                "",
                getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                true,
                false,
                new DialogBuilder.DialogClick(){
                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                        switch (click){
                            case TYPE_CONFIRM:
                                mStoragePresenter.formatSDcard();
                                break;
                            case TYPE_CANCEL:
                                finish();
                        }
                        return true;
                    }
                });
        mDialog.show();

    }

    @Override
    public void showSDCardFormat() {
        // Reports the format state; confirming it closes the screen.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(
                this,
                "",
                getResources().getString(R.string.ipc_status_sdcard_format),
                getString(R.string.thing_confirm),
                true,
                false,
                new DialogBuilder.DialogClick(){
                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                        switch (click){
                            case TYPE_CONFIRM:
                                finish();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });

        mDialog.show();

    }

    @Override
    public void showSDCardMerroylessDialog() {
        // The low-capacity notice has no click handler. The list is made visible straight after
        // showing it, so the settings stay usable behind the notice.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(
                this,
                "",
                getString(R.string.ipc_sdcard_state_capacity_insufficient_tip),
                getString(R.string.thing_confirm),
                false,
                false,
                null);
        mDialog.show();
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void confirmSDCardFormatDialog() {
        // Asks the user to confirm a format, using the text as the title rather than the message.
        // Only confirm acts, calling formatSDcard. This dialog is not kept in mDialog.
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
                getResources().getString(R.string.ipc_sdcard_format),
                "",
                getResources().getString(R.string.thing_confirm),
                getResources().getString(R.string.thing_cancel),
                true,
                false,
                new DialogBuilder.DialogClick(){
                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                        switch (click){
                            case TYPE_CONFIRM:
                                mStoragePresenter.formatSDcard();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }).show();

    }

    @Override
    public void dismissSDCardNoneDialog() {
        // The null check and reset let repeated calls run harmlessly. The list is revealed whether
        // or not a dialog was open.
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSwitched(String key, boolean isChecked) {
        mStoragePresenter.onSwitch(key, isChecked);
    }

    @Override
    public void onChecked(String key, boolean isChecked) {
        mStoragePresenter.onChecked(key, isChecked);
    }

    @Override
    public void onClick(String key) {
        mStoragePresenter.onClick(key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // The list stays hidden until a callback shows it: showRecycleView,
        // dismissSDCardNoneDialog or showSDCardMerroylessDialog. Because initPresenter runs first,
        // a reply delivered synchronously inside requestIsExistSDcard would be hidden again here.
        rv.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the base activity. The dialog reference is dropped
        // without dismissing it.
        mStoragePresenter.onDestroy();
        mDialog = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The null guard keeps pause from failing if presenter creation never happened.
        if (mStoragePresenter != null) {
            mStoragePresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mStoragePresenter != null) {
            mStoragePresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void showRecycleView() {
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimeOutDialog() {
        // Unlike the other dialogs, the timeout dialog is not stored. Confirming it closes the
        // screen.
        CameraDialogUtil.getInstance().getConfirmDialog(this,
                "",
                getString(R.string.network_time_out),
                getString(R.string.thing_confirm),
                false,
                false,
                new DialogBuilder.DialogClick(){
                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                        switch (click){
                            case TYPE_CONFIRM:
                                finish();
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }).show();

    }
}
