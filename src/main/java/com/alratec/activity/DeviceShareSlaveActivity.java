package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.UIUtility;

/**
 * Sharing of a device someone shared with the user ("gadgetid"): whose it is, and leaving the
 * share, after which the device is gone from the user's home.
 */
public class DeviceShareSlaveActivity extends BaseActivity implements View.OnClickListener {
    private String gadgetId;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_share_slave);
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_quit_share)).setOnClickListener(this);
        gadgetId = getIntent().getStringExtra("gadgetid");
        GadgetInfo gadget = DataPool.gadgetInfoById(gadgetId);
        ((TextView) findViewById(R.id.tv_share_device_name)).setText(gadget == null ? "" : gadget.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_quit_share:
                Commander.shareQuit(new String[]{gadgetId}, new HttpCmdCallback<Object>() {
                    @Override
                    public void onResponse(Object object, final int code) {
                        UIUtility.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code != 0) {
                                    UIUtility.showToast(getString(R.string.devices_share_quit_failed));
                                } else if (isUIRunning()) {
                                    finish();
                                }
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }
}
