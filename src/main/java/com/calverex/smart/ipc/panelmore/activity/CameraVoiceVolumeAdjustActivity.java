/*
 * Adjusts a camera's sound settings. Switches, clicks and slider progress from the list go to the
 * presenter built in onCreate, and check events are ignored. Lifecycle calls reach the presenter
 * without null checks. Each resume also rebuilds the list, so changes made elsewhere show on
 * return.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraVoiceVolumeAdjustPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_volume_adjust")
public class CameraVoiceVolumeAdjustActivity extends BaseListActivity implements
        OnItemOperateListener {
    private CameraVoiceVolumeAdjustPresenter mPresenter;

    public static Intent getGotoVoiceVolumeAdjustActivityIntent(String uuid, Context context){
        Intent intent = new Intent(context, CameraVoiceVolumeAdjustActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_device_sound);
    }

    @Override
    public void onSwitched(String key, boolean isChecked) {
        // Forwarded by key to the presenter.
        mPresenter.onSwitched(key, isChecked);
    }

    @Override
    public void onChecked(String key, boolean isChecked) {
    }

    @Override
    public void onClick(String key) {
        mPresenter.onClick(key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraVoiceVolumeAdjustPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // There is no null guard, unlike some sibling screens; this assumes onCreate succeeded.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(String key, int progress) {
        // Passes the slider key and its new value to the presenter, which decides how to apply it.
        mPresenter.onProgressChanged(key, progress);
    }

    @Override
    public void onPause() {
        // The presenter pauses before the base, mirroring onResume, which resumes the base first.
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The base resumes first, then the presenter resumes and refreshes the settings list. The
        // first resume after onCreate also triggers this refresh.
        super.onResume();
        mPresenter.onResume();
        mPresenter.updateSettingList();
    }

}
