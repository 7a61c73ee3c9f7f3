package com.alratec.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.base.BaseFragment;
import com.alratec.bean.GadgetTypeInfoSample;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadGetClassType;
import com.lenovo.plugin.smarthome.aidl.GadgetType;
import com.alratec.octopusble.BleCommunicator;
import com.alratec.utils.UIUtility;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-add tab of the add-device page: looks for devices nearby that wait to be added (Bluetooth
 * and Wi-Fi names "Lnv_TYPEID_..." of a known type) and lists them; tapping one starts its add
 * flow.
 */
public class AutoAddFragment extends BaseFragment implements View.OnClickListener {
    private static final String PREFIX = "Lnv_";

    private final List<GadgetTypeInfoSample> found = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView mState;
    private TextView mRefresh;
    private Dialog mShowDialog;
    private BGAProgressBar pb_main;
    private TextView gadget_name;

    public static AutoAddFragment newInstance() {
        return new AutoAddFragment();
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_auto_add, null);
        mState = view.findViewById(R.id.tv_scan_state);
        mRefresh = view.findViewById(R.id.tv_refresh);
        mRefresh.setOnClickListener(this);
        ListView list = view.findViewById(R.id.lv_nearby);
        adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onFoundClick(found.get(position));
            }
        });
        View progress = LayoutInflater.from(mActivity).inflate(R.layout.popupwindow_process_footview, null);
        gadget_name = progress.findViewById(R.id.gadget_name);
        pb_main = progress.findViewById(R.id.pb_main);
        mShowDialog = DialogUtils.showAllScreen(mActivity, progress);
        mShowDialog.setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void initData() {
        scan();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_refresh) {
            scan();
        }
    }

    /** Bluetooth first (10 s), then the Wi-Fi networks the phone sees; then the matching. */
    private void scan() {
        found.clear();
        names.clear();
        adapter.notifyDataSetChanged();
        mState.setText(getString(R.string.find_auto_device));
        mRefresh.setVisibility(View.INVISIBLE);
        final List<String> seen = new ArrayList<>();
        BleCommunicator ble = BleCommunicator.getInstance((Application) mActivity.getApplicationContext());
        ble.initScanRule(new BleScanRuleConfig.Builder().setScanTimeOut(10000).build());
        ble.scan(new BleScanCallback() {
            private boolean started;

            @Override
            public void onScanStarted(boolean success) {
                started = success;
                if (!success) {
                    afterBle(seen);
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                for (BleDevice device : scanResultList) {
                    if (device.getName() != null) {
                        seen.add(device.getName());
                    }
                }
                if (started) {
                    afterBle(seen);
                }
            }
        });
    }

    private void afterBle(List<String> seen) {
        WifiManager wifi = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wifi == null ? null : wifi.getScanResults();
        for (int i = 0; results != null && i < results.size(); i++) {
            seen.add(results.get(i).SSID);
        }
        match(seen);
    }

    private void match(List<String> seen) {
        if (!isUIRunning()) {
            return;
        }
        for (String name : seen) {
            String[] parts = name == null ? new String[0] : name.split("_");
            if (!name.startsWith(PREFIX) || parts.length != 3) {
                continue;
            }
            GadgetType type = DataPool.gadgetTypeById(parts[1]);
            if (type == null) {
                continue;
            }
            GadgetTypeInfoSample sample = new GadgetTypeInfoSample();
            sample.setGadgetClassId(type.getClassIds());
            sample.setGadgetTypeId(type.getId());
            sample.setGadgetTypeName(type.getName());
            sample.setGadgetType(GadGetClassType.getClassByGadgetType(type.getId()));
            sample.setSsid(name);
            found.add(sample);
            names.add(type.getName() + "  " + name);
        }
        adapter.notifyDataSetChanged();
        mState.setText(getString(found.isEmpty() ? R.string.find_empty_device : R.string.devices_found_nearby));
        mRefresh.setVisibility(View.VISIBLE);
    }

    private void onFoundClick(GadgetTypeInfoSample item) {
        if (mShowDialog.isShowing()) {
            return;
        }
        GadgetType type = DataPool.gadgetTypeById(item.getGadgetTypeId());
        Bundle bundle = UIUtility.createBundle(item.getGadgetClassId(), item.getGadgetTypeId(),
                item.getGadgetTypeName(), type == null ? "" : type.getVendor(), item.getSsid(), item.getGadgetType());
        UIUtility.addIntent(bundle, (BaseActivity) mActivity, mShowDialog, pb_main, gadget_name);
    }
}
