package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.DataPool;
import com.alratec.message.BundleUtils;

/**
 * The hub is bound to the account: shows its name; from here devices that join through it can
 * be added.
 */
public class HubBindSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hub_bind_success);
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_add_gadget)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_complete)).setOnClickListener(this);
        String name = getIntent().getStringExtra("gadgettypename");
        HubInfo[] hubs = DataPool.hubGetAll();
        for (int i = 0; hubs != null && i < hubs.length; i++) {
            if (hubs[i].getId().equals(BundleUtils.getGadgetIdCurrent())) {
                name = hubs[i].getName();
            }
        }
        ((TextView) findViewById(R.id.tv_hub_name)).setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_gadget:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isaddfailbindhub", false);
                gotoActivityAndFinishMe(DeviceAddHomePage.class, bundle, false);
                break;
            case R.id.ib_back:
            case R.id.btn_complete:
                finish();
                break;
            default:
                break;
        }
    }
}
