/*
 * Shows the talk-mode choices for one camera as a list. The presenter, built in onCreate with
 * mDevId, handles checked items. Switch and click events are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraTalkModePresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_talk_mode")
public class CameraTalkModeActivity extends BaseListActivity {
    private CameraTalkModePresenter mPresenter;

    /**
     * Packs the camera uuid under "extra_camera_uuid" in an explicit intent for this screen.
     */
    public static Intent getGotoTalkModeActivityIntent(String uuid, Context context){
        Intent intent = new Intent(context, CameraTalkModeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_talkmode);
    }

    @Override
    public void onSwitched(String key, boolean isChecked) {
    }

    @Override
    public void onChecked(String key, boolean isChecked) {
        // There is no null check, so this relies on onCreate having created the presenter.
        mPresenter.onChecked(key, isChecked);
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraTalkModePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {

        // The guard skips teardown when the presenter was never created. Teardown runs before the
        // base onDestroy.
        if(mPresenter != null){
            mPresenter.onDestroy();
        }

        super.onDestroy();
    }
}
