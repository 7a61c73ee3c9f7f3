/*
 * Configures doorbell voice message settings as a list. The presenter, built for mDevId in
 * onCreate, receives switches, clicks and seek-bar changes, and check events are ignored. The list
 * is rebuilt on every resume. Unlike the camera screens, this activity has no route annotation, so
 * it is opened through its intent helper.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.DoorbellMessageSettingPresenter;

public class DoorbellMessageActivity extends BaseListActivity {

    private DoorbellMessageSettingPresenter presenter;

    /**
     * Builds an explicit intent carrying the camera uuid under "extra_camera_uuid".
     */
    public static Intent gotoDoorbellMessageSettingActivityIntent(String cameraUuid, Context context) {
        Intent intent = new Intent(context, DoorbellMessageActivity.class);
        intent.putExtra("extra_camera_uuid", cameraUuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DoorbellMessageSettingPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.doorbell_vmsg_conf);
    }

    @Override
    public void onSwitched(String key, boolean isChecked) {
        // There is no null check, unlike onClick and onProgressChanged.
        presenter.onSwitched(key,isChecked);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first and the presenter afterwards, the reverse of the camera
        // screens here.
        super.onDestroy();
        if(presenter != null){
            presenter.onDestroy();}

    }

    @Override
    public void onResume() {
        super.onResume();
        if(presenter != null){
            // Rebuilding the list on each resume also covers the first resume after onCreate.
            presenter.updateList();}
    }

    @Override
    public void onChecked(String key, boolean isChecked) {

    }

    @Override
    public void onClick(String key) {
        if(presenter != null){
            presenter.onClick(key);
        }
    }

    @Override
    public void onProgressChanged(String key, int progress) {
        // Base handling runs first, then the key and value go to the presenter's onSeekChanged.
        super.onProgressChanged(key, progress);
        if(presenter != null){
            presenter.onSeekChanged(key,progress);
        }
    }
}
