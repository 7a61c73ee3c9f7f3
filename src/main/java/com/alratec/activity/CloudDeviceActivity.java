package com.alratec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lenovo.octopus.R;

/**
 * Adding a device that joins through its maker's cloud (type 300000): it comes in once the user
 * lets the maker's app share it with this account, so this page only tells the steps; "done"
 * closes it.
 */
public class CloudDeviceActivity extends AddLenovoPCActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.tv_add_steps)).setText(R.string.devices_add_cloud_steps);
    }
}
