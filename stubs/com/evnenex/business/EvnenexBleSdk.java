package com.evnenex.business;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.evnenex.business.connect.ConnectionState;
import com.evnenex.business.connect.DeviceConnectState;
import com.evnenex.business.headset.HeadSetBleManager;
import com.evnenex.business.scanner.BleScanRuleConfig;
import com.evnenex.business.scanner.BleScanState;
import com.evnenex.business.scanner.EvnenexBleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Evnenex BLE SDK's entry: scans, connects and hands out device links. No
 * Bluetooth radio is behind it: the headsets it "finds" are those in {@link #nearby} (mac to model
 * name) whose name the scan rule admits; connecting one goes CONNECTING, INITIALIZING, READY.
 */
public class EvnenexBleSdk {
    private static EvnenexBleSdk instance;

    /** Headsets in reach: mac to advertised model name. */
    public final Map<String, String> nearby = new LinkedHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<EvnenexBleDevice> scanResult = new MutableLiveData<>();
    private final MutableLiveData<BleScanState> scanState = new MutableLiveData<>();
    private final MutableLiveData<DeviceConnectState> connectState = new MutableLiveData<>();
    private final Map<String, HeadSetBleManager> managers = new HashMap<>();
    private final List<String> connected = new ArrayList<>();
    private BleScanRuleConfig bleScanRuleConfig = new BleScanRuleConfig.Builder().build();

    public static synchronized EvnenexBleSdk getInstance() {
        if (instance == null) {
            instance = new EvnenexBleSdk();
            instance.nearby.put("A0:B1:C2:D3:E4:F5", DeviceModelEnum.LENOVO_G40.model);
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public BleScanRuleConfig getBleScanRuleConfig() {
        return bleScanRuleConfig;
    }

    public void setBleScanRuleConfig(BleScanRuleConfig bleScanRuleConfig) {
        this.bleScanRuleConfig = bleScanRuleConfig;
    }

    public void registerBleScanResultObserver(LifecycleOwner owner, Observer<EvnenexBleDevice> observer) {
        scanResult.observe(owner, observer);
    }

    public void removeBleScanResultObserver(Observer<EvnenexBleDevice> observer) {
        scanResult.removeObserver(observer);
    }

    public void registerScanStateObserver(LifecycleOwner owner, Observer<BleScanState> observer) {
        scanState.observe(owner, observer);
    }

    public void removeScanStateObserver(Observer<BleScanState> observer) {
        scanState.removeObserver(observer);
    }

    public void registerDeviceConnectStateObserver(LifecycleOwner owner, Observer<DeviceConnectState> observer) {
        connectState.observe(owner, observer);
    }

    public void removeDeviceConnectStateObserver(Observer<DeviceConnectState> observer) {
        connectState.removeObserver(observer);
    }

    private boolean admitted(String name) {
        String[] names = bleScanRuleConfig == null ? null : bleScanRuleConfig.getDeviceNames();
        if (names == null || names.length == 0) {
            return true;
        }
        for (String n : names) {
            if (name != null && name.contains(n)) {
                return true;
            }
        }
        return false;
    }

    /** Scans: each admitted headset in reach is reported, then the scan ends. */
    public void startScan() {
        BleScanState start = new BleScanState();
        start.isScanning = true;
        scanState.setValue(start);
        for (Map.Entry<String, String> e : nearby.entrySet()) {
            if (admitted(e.getValue())) {
                scanResult.setValue(new EvnenexBleDevice(e.getKey(), e.getValue()));
            }
        }
        stopScan();
    }

    public void stopScan() {
        BleScanState stop = new BleScanState();
        stop.isScanning = false;
        scanState.setValue(stop);
    }

    public void connect(final EvnenexBleDevice device) {
        final String mac = device.getDevice().getAddress();
        connectState.setValue(new DeviceConnectState(mac, ConnectionState.State.CONNECTING));
        if (!nearby.containsKey(mac)) {
            connectState.setValue(new DeviceConnectState(mac, ConnectionState.State.DISCONNECTED));
            return;
        }
        connectState.setValue(new DeviceConnectState(mac, ConnectionState.State.INITIALIZING));
        if (!connected.contains(mac)) {
            connected.add(mac);
        }
        connectState.setValue(new DeviceConnectState(mac, ConnectionState.State.READY));
    }

    public void disconnect(String mac) {
        connectState.setValue(new DeviceConnectState(mac, ConnectionState.State.DISCONNECTING));
        connected.remove(mac);
        connectState.setValue(new DeviceConnectState(mac, ConnectionState.State.DISCONNECTED));
    }

    public boolean isConnected(String mac) {
        return connected.contains(mac);
    }

    public BaseBleManager getBleManagerByDevice(EvnenexBleDevice device) {
        String mac = device.getDevice().getAddress();
        HeadSetBleManager m = managers.get(mac);
        if (m == null) {
            m = new HeadSetBleManager(device);
            managers.put(mac, m);
        }
        return m;
    }
}
