/*
 * Shows a selectable list whose only handled interaction is a check, passed to the presenter built
 * for mDevId in onCreate. Pause and resume reach the presenter before the base handler runs. There
 * is no static intent helper; the screen is reached by its route path.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraTimeZoneSelectPresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_time_zone_select")
public class CameraTimeZoneSelectActivity extends BaseListActivity {
    private CameraTimeZoneSelectPresenter mPresenter;

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_sensitivity_settings);
    }


    @Override
    public void onSwitched(String key, boolean isChecked) {

    }

    @Override
    public void onChecked(String key, boolean isChecked) {
        // There is no null guard here, unlike onPause and onResume; it relies on initPresenter
        // having run.
        mPresenter.onChecked(key,isChecked);
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    /**
     * Called once from onCreate after base setup, so mDevId is read at that point.
     */
    private void initPresenter(){
        mPresenter = new CameraTimeZoneSelectPresenter(this,this,mDevId);
    }

    @Override
    public void onDestroy() {

        // Called without the null check used in onPause and onResume.
        mPresenter.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The presenter pauses before the base activity does.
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
