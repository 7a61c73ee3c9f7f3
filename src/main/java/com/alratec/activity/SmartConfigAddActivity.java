package com.alratec.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

/**
 * Wi-Fi of a hub (or device) that joins the router by smart config: the network's name (the one
 * the phone is on) and its password, then the configuration page sends them.
 */
public class SmartConfigAddActivity extends BaseActivity implements View.OnClickListener {
    private EditText mWifiName;
    private EditText mWifiPwd;
    private Bundle mBundle;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_config_add);
        mWifiName = (EditText) findViewById(R.id.et_wifi_name);
        mWifiPwd = (EditText) findViewById(R.id.et_wifi_pwd);
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.bt_start_config)).setOnClickListener(this);
        mBundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info != null && info.getSSID() != null && !WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            mWifiName.setText(info.getSSID().replace("\"", ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.bt_start_config:
                String name = mWifiName.getText().toString().trim();
                String pwd = mWifiPwd.getText().toString();
                if (StringUtils.isBlank(name)) {
                    UIUtility.showNotify(getString(R.string.devices_no_wifi_name));
                } else if (StringUtils.isBlank(pwd)) {
                    UIUtility.showNotify(getString(R.string.no_pwd));
                } else {
                    mBundle.putString("wifiName", name);
                    mBundle.putString("inputWifiPwd", pwd);
                    gotoActivityAndFinishMe(SmartConfigConfigurationActivity.class, mBundle, false);
                }
                break;
            default:
                break;
        }
    }
}
