/*
 * Gives a screen of buttons that switch the SDK between the "dev", "pvt" and "api" servers, bind
 * or unbind a hub by MAC, and open the network configuration screen. Switching a server
 * re-initialises Commander, stores the choice in shared preferences and shows the resulting
 * address. Bind and unbind requests run asynchronously, and their callbacks report success through
 * toasts posted to the UI thread.
 */
package com.alratec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.SDKUtil;
import com.alratec.utils.SharedPreferencesUtils;

public class TestPageActivity extends BaseActivity implements View.OnClickListener {
    Button mServerDev;
    Button mServerPvt;
    Button mServerApi;
    Button mBind;
    Button mUnbind;
    Button mNetworkConfig;
    EditText mEditMac;
    EditText mEditVendor;
    TextView mServerAddr;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test_page);
        mServerDev = (Button) findViewById(R.id.server_dev);
        mServerPvt = (Button) findViewById(R.id.server_pvt);
        mServerApi = (Button) findViewById(R.id.server_api);
        mEditMac = (EditText) findViewById(R.id.edit_mac);
        mEditVendor = (EditText) findViewById(R.id.edit_vendor);
        mBind = (Button) findViewById(R.id.bind_device);
        mUnbind = (Button) findViewById(R.id.unbind_device);
        mServerAddr = (TextView) findViewById(R.id.server_addr);
        mNetworkConfig = (Button) findViewById(R.id.network_configure);

        mNetworkConfig.setOnClickListener(this);
        mServerDev.setOnClickListener(this);
        mServerPvt.setOnClickListener(this);
        mServerApi.setOnClickListener(this);
        mBind.setOnClickListener(this);
        mUnbind.setOnClickListener(this);

        mServerAddr.setText(SDKUtil.getServerAddress());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // An exception from any button's action is printed and swallowed, so the screen stays
        // open.
        try {
            if (view == mServerDev) {
                reStartService("dev");

            } else if (view == mServerPvt) {
                reStartService("pvt");

            } else if (view == mServerApi) {
                reStartService("api");

            } else if (view == mBind) {
                String mac = mEditMac.getText().toString();
                String vendor = mEditVendor.getText().toString();
                // Binds with the typed MAC and vendor and a fixed device name; only codes 0 and
                // 200 give feedback, and any other code stays silent.
                Commander.bindHubSafe(mac, "Test Device", vendor, new HttpCmdCallback<HubInfo>() {
                    @Override
                    public void onResponse(HubInfo object, int code) {
                        if (code == 0 || code == 200) {
                            showToast("Bind success");
                        }
                    }
                });
            } else if (view == mUnbind) {
                String mac = mEditMac.getText().toString();
                unbindDeviceByMac(mac);

            } else if (view == mNetworkConfig) {
                Intent intent = new Intent(this, ConfigureNetwork.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Reinitialises the services for the chosen name, stores it under "server_name" and shows the
     * address SDKUtil now reports.
     */
    void reStartService(String addr) {
        Commander.initServices(this, addr, true);

        SharedPreferencesUtils.setParam(this, "server_name", addr);
        mServerAddr.setText(SDKUtil.getServerAddress());
    }

    /**
     * Finds the hub id by a linear scan of DataPool, and the first hub whose MAC equals the text
     * exactly, case included, wins. With no match, a toast is shown and no request is sent.
     */
    void unbindDeviceByMac(final String mac) {
        String hubId = null;
        HubInfo[] hubInfos = DataPool.hubGetAll();
        for (HubInfo info : hubInfos) {
            if (info.getMac().equals(mac)) {
                hubId = info.getId();
                break;
            }
        }
        if (hubId == null) {
            showToast("Can not find the HUB");
            return;
        }
        Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_HUB, hubId, new HttpCmdCallback<Object>() {
            @Override
            public void onResponse(Object object, int code) {
                if (code == 0 || code == 200) {
                    showToast("Successfully unbinded");
                }
            }
        });
    }

    /**
     * Posts to the UI thread, so it works from the HTTP callbacks as well as from clicks.
     */
    void showToast(final String content) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TestPageActivity.this, content, Toast.LENGTH_LONG).show();
            }
        });
    }
}
