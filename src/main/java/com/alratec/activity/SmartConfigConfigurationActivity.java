package com.alratec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.message.BundleUtils;
import com.alratec.networkconfig.sdk.AutoLinkDevice;
import com.alratec.networkconfig.sdk.AutoLinkFinishCallback;
import com.alratec.networkconfig.sdk.SmartConfig;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.List;

/**
 * Sends the Wi-Fi name and password to a hub in smart-config mode; when the hub answers from the
 * network (its MAC) it is bound to the account. Ends on the bind success or failure page; without
 * an answer in 100 s it fails.
 */
public class SmartConfigConfigurationActivity extends BaseActivity implements View.OnClickListener {
    private static final long CONFIG_TIME = 100000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SmartConfig smartConfig;
    private Bundle mBundle;
    private boolean binding;

    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            stopConfig();
            failed(-1);
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_config_configuration);
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.config)).setText(R.string.devices_configuring);
        mBundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mBundle.putString("smartconfig", "1");
    }

    @Override
    public void initData() {
        String ssid = mBundle.getString("wifiName");
        String pwd = mBundle.getString("inputWifiPwd");
        if (StringUtils.isBlank(ssid) || StringUtils.isBlank(pwd)) {
            failed(-1);
            return;
        }
        handler.postDelayed(timeOut, CONFIG_TIME);
        smartConfig = SmartConfig.getInstance(getApplicationContext(), ssid, pwd, callback);
        smartConfig.startAutoLink();
    }

    private final AutoLinkFinishCallback callback = new AutoLinkFinishCallback() {
        @Override
        public void onAutoLinkStatusUpdate(int status, List<AutoLinkDevice> devices) {
        }

        @Override
        public void onAutoLinkFinished(List<AutoLinkDevice> devices) {
        }

        @Override
        public void onAutoLinkFind(final AutoLinkDevice device) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (device == null || StringUtils.isBlank(device.getDeviceMac()) || binding || !isUIRunning()) {
                        return;
                    }
                    binding = true;
                    handler.removeCallbacks(timeOut);
                    stopConfig();
                    bind(device.getDeviceMac());
                }
            });
        }
    };

    private void bind(String mac) {
        String name = mBundle.getString("gadgettypename");
        int rt = Commander.bindHubSafe(mac, name, mBundle.getString("vendor"), new HttpCmdCallback<HubInfo>() {
            @Override
            public void onResponse(final HubInfo hub, final int code) {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isUIRunning()) {
                            return;
                        }
                        if (code == 0 && hub != null) {
                            BundleUtils.setGadgetIdCurrent(hub.getId());
                            gotoActivityAndFinishMe(HubBindSuccessActivity.class, mBundle, false);
                        } else {
                            failed(code);
                        }
                    }
                });
            }
        });
        if (rt < 0) {
            failed(rt);
        }
    }

    private void failed(int code) {
        if (isUIRunning()) {
            mBundle.putInt("response_code", code);
            gotoActivityAndFinishMe(HubBindFailedActivity.class, mBundle, false);
        }
    }

    private void stopConfig() {
        if (smartConfig != null) {
            smartConfig.stopAutoLink();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timeOut);
        stopConfig();
    }
}
