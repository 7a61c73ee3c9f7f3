/*
 * Replacement for FastBle (com.clj.fastble:FastBleLib), which Maven Central does not serve. The BLE
 * work is Android's own (BluetoothLeScanner, BluetoothGatt); this keeps FastBle's shape: one
 * manager, a scan that reports each new device and then the whole list when its time is up, a
 * connection per device MAC, and reads and MTU requests on a connected device, every answer on the
 * main thread. The members are those the app's BLE code calls.
 */
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Scans for, connects to and talks with BLE devices. */
@SuppressLint("MissingPermission")
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private ScanCallback runningScan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.context = app;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.scanRule = config;
    }

    /**
     * Scans for the rule's time-out. Without Bluetooth switched on, or while another scan runs, the
     * callback hears onScanStarted(false) only.
     */
    public void scan(final BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null || runningScan != null) {
            callback.onScanStarted(false);
            return;
        }
        final Map<String, BleDevice> found = new LinkedHashMap<>();
        runningScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                if (device == null || found.containsKey(device.getAddress())) {
                    return;
                }
                BleDevice bleDevice = new BleDevice(device, result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                found.put(device.getAddress(), bleDevice);
                main.post(() -> callback.onScanning(bleDevice));
            }

            @Override
            public void onScanFailed(int errorCode) {
                stop(scanner, this);
                main.post(() -> callback.onScanFinished(new ArrayList<>(found.values())));
            }
        };
        final ScanCallback thisScan = runningScan;
        scanner.startScan(thisScan);
        callback.onScanStarted(true);
        main.postDelayed(() -> {
            if (runningScan == thisScan) {
                stop(scanner, thisScan);
                callback.onScanFinished(new ArrayList<>(found.values()));
            }
        }, scanRule.getScanTimeOut());
    }

    private void stop(BluetoothLeScanner scanner, ScanCallback scan) {
        if (runningScan == scan) {
            runningScan = null;
            scanner.stopScan(scan);
        }
    }

    /** Connects to the device with this MAC; success is told once its services are known. */
    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            callback.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enabled or bad MAC"));
            return null;
        }
        BleDevice device = new BleDevice(adapter.getRemoteDevice(mac), 0, null);
        Connection connection = new Connection(device, callback);
        connections.put(mac, connection);
        callback.onStartConnect();
        connection.gatt = device.getDevice().connectGatt(context, false, connection);
        return connection.gatt;
    }

    /** Reads a characteristic of a connected device. */
    public void read(BleDevice device, String uuidService, String uuidRead, BleReadCallback callback) {
        Connection c = connections.get(device.getMac());
        BluetoothGattCharacteristic ch = c == null ? null : c.characteristic(uuidService, uuidRead);
        if (ch == null) {
            callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support read!"));
            return;
        }
        c.readCallback = callback;
        if (!c.gatt.readCharacteristic(ch)) {
            c.readCallback = null;
            callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt readCharacteristic fail"));
        }
    }

    /** Asks a connected device for a larger MTU (23 to 512 bytes). */
    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        if (mtu > 512 || mtu < 23) {
            callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "requiredMtu should be between 23 and 512"));
            return;
        }
        Connection c = device == null ? null : connections.get(device.getMac());
        if (c == null || c.gatt == null) {
            callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            return;
        }
        c.mtuCallback = callback;
        if (!c.gatt.requestMtu(mtu)) {
            c.mtuCallback = null;
            callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt requestMtu fail"));
        }
    }

    /** One device's GATT link and the callbacks waiting on it. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback gattCallback;
        BluetoothGatt gatt;
        boolean connected;
        BleReadCallback readCallback;
        BleMtuChangedCallback mtuCallback;

        Connection(BleDevice device, BleGattCallback gattCallback) {
            this.device = device;
            this.gattCallback = gattCallback;
        }

        BluetoothGattCharacteristic characteristic(String service, String uuid) {
            BluetoothGattService s = gatt == null ? null : gatt.getService(UUID.fromString(service));
            return s == null ? null : s.getCharacteristic(UUID.fromString(uuid));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
                return;
            }
            g.close();
            connections.remove(device.getMac());
            main.post(() -> {
                if (connected) {
                    gattCallback.onDisConnected(false, device, g, status);
                } else {
                    gattCallback.onConnectFail(device, new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            connected = status == BluetoothGatt.GATT_SUCCESS;
            main.post(() -> {
                if (connected) {
                    gattCallback.onConnectSuccess(device, g, status);
                } else {
                    g.disconnect();
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            BleReadCallback cb = readCallback;
            readCallback = null;
            if (cb == null) {
                return;
            }
            byte[] value = ch.getValue();
            main.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onReadSuccess(value);
                } else {
                    cb.onReadFailure(new BleException(BleException.ERROR_CODE_GATT, "read status " + status));
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            BleMtuChangedCallback cb = mtuCallback;
            mtuCallback = null;
            if (cb == null) {
                return;
            }
            main.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onMtuChanged(mtu);
                } else {
                    cb.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT, "mtu status " + status));
                }
            });
        }
    }
}
