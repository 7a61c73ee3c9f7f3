package com.lenovo.smartspeaker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.smartspeaker.R;
import com.lenovo.smartspeaker.baseClass.BaseActivity;

/**
 * Second soft-AP reset screen: asks the user to join the speaker's own hotspot and names the home
 * Wi-Fi (from the first screen's extras) that the speaker will be given.
 */
public class SoftAPConfigResetActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_softap_configuration_new_2);
        findViewById(R.id.ib_device_config_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        String wifiName = getIntent().getStringExtra("wifiName");
        ((TextView) findViewById(R.id.tv_softap_wifi_name)).setText(
                getString(R.string.softap_reset_wifi, wifiName == null ? "" : wifiName));
    }
}
