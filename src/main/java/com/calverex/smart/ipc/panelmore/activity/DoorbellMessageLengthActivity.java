/*
 * Lets the user pick the doorbell voice message duration from a checkable list. Check events go to
 * a presenter built for mDevId in onCreate, and switches and clicks are ignored. No route
 * annotation is present, so the screen is reached through its intent helper.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.DoorbellMessageLengthPresenter;

public class DoorbellMessageLengthActivity extends BaseListActivity {

    private DoorbellMessageLengthPresenter presenter;

    /**
     * Explicit intent for this screen, passing the camera uuid under "extra_camera_uuid".
     */
    public static Intent gotoDoorbellMessageActivityIntent(String cameraUuid, Context context) {
        Intent intent = new Intent(context, DoorbellMessageLengthActivity.class);
        intent.putExtra("extra_camera_uuid", cameraUuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DoorbellMessageLengthPresenter(this, this, mDevId);
    }
    @Override
    public String getActivityTitle() {
        return getString(R.string.doorbell_visitor_vmsg_duration);
    }

    @Override
    public void onSwitched(String key, boolean isChecked) {

    }

    @Override
    public void onChecked(String key, boolean isChecked) {
        // The null guard makes a check event harmless if the presenter was never created.
        if(presenter != null){
            presenter.onChecked(key,isChecked);
        }
    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onDestroy() {
        // The base onDestroy runs before the presenter is torn down.
        super.onDestroy();
        if(presenter != null){
            presenter.onDestroy();
        }
    }
}
