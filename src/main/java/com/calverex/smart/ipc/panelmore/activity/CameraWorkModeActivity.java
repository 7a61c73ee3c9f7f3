/*
 * Lists the camera's work modes and sends each check event to a presenter built for mDevId in
 * onCreate. Switches and clicks are ignored. Pause and resume are guarded against a missing
 * presenter, while destroy is not.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraWorkModePresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_work_mode")
public class CameraWorkModeActivity extends BaseListActivity {
    private CameraWorkModePresenter mPresenter;

    /**
     * Explicit intent for this screen with the camera uuid stored under "extra_camera_uuid".
     */
    public static Intent gotoCameraWorkModeActivityIntent(String uuid, Context context){
        Intent intent = new Intent(context, CameraWorkModeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }
    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_camera_mode);
    }

    @Override
    public void onSwitched(String key, boolean isChecked) {

    }

    @Override
    public void onChecked(String key, boolean isChecked) {
        // Assumes the presenter exists; there is no null guard.
        mPresenter.onChecked(key,isChecked);
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraWorkModePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // Called without the null check that onPause and onResume use, so a failed onCreate would
        // throw here.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The presenter pauses before the base activity.
        if(mPresenter != null){
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(mPresenter != null){
            mPresenter.onResume();
        }
        super.onResume();
    }
}
