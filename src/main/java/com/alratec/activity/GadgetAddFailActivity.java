package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;

/**
 * Tells that a device of the chosen type joins through a hub and the home has none yet; offers to
 * add a hub first (the add page then lists hub types only).
 */
public class GadgetAddFailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gadget_add_fail);
        ImageButton back = (ImageButton) findViewById(R.id.ib_back);
        Button addHub = (Button) findViewById(R.id.btn_add_hub);
        TextView desc = (TextView) findViewById(R.id.tv_add_fail_desc);
        Bundle bundle = getIntent().getExtras();
        String typeName = bundle == null ? null : bundle.getString("gadgettypename");
        desc.setText(getString(R.string.devices_need_hub, typeName == null ? "" : typeName));
        back.setOnClickListener(this);
        addHub.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_add_hub:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isaddfailbindhub", true);
                gotoActivityAndFinishMe(DeviceAddActivity.class, bundle, false);
                break;
            default:
                break;
        }
    }
}
