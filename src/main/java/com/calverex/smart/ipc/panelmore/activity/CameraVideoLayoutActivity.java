/*
 * Shows the video layout options for one camera, with check events passed to a presenter built for
 * mDevId in onCreate. Switches and clicks are ignored, and the presenter is torn down on destroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraVideoLayoutPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_video_layout")
public class CameraVideoLayoutActivity extends BaseListActivity {

    private CameraVideoLayoutPresenter mPresenter;

    /**
     * Returns an explicit intent carrying the camera uuid under "extra_camera_uuid"; it does not
     * start the activity itself.
     */
    public static Intent gotoCameraVideoLayoutActivity(String cameraUuid, Context context) {
        Intent intent = new Intent(context, CameraVideoLayoutActivity.class);
        intent.putExtra("extra_camera_uuid", cameraUuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_video_layout);
    }

    @Override
    public void onSwitched(String key, boolean isChecked) {

    }

    @Override
    public void onChecked(String key, boolean isChecked) {
        // There is no null check, so this needs onCreate to have run first.
        mPresenter.onChecked(key,isChecked);
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraVideoLayoutPresenter(this,this,mDevId);
    }

    @Override
    public void onDestroy() {

        // The guard lets destroy proceed even if presenter construction never happened.
        if(mPresenter != null){
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
