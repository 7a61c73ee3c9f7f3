package com.alratec.octopusble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.lenovo.plugin.smarthome.aidl.GadgetType;
import com.alratec.utils.UIUtility;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The phone's Bluetooth side for BLE gadgets (over FastBle): switching Bluetooth, scanning,
 * connecting, reading; a connected gadget is reported to the cloud with the phone as its hub,
 * which makes the gadget in the home.
 */
@SuppressLint("MissingPermission")
public class BleCommunicator {
    private static BleCommunicator instance;
    /** The door lock's service (its battery is read from it too). */
    private static final UUID LOCK_SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");

    private final Map<String, BluetoothGatt> connected = new HashMap<>();

    private BleCommunicator(Application application) {
        BleManager.getInstance().init(application);
    }

    public static synchronized BleCommunicator getInstance(Application application) {
        if (instance == null) {
            instance = new BleCommunicator(application);
        }
        return instance;
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    public void disableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            adapter.disable();
        }
    }

    public void initScanRule(BleScanRuleConfig config) {
        BleManager.getInstance().initScanRule(config);
    }

    public void scan(BleScanCallback callback) {
        BleManager.getInstance().scan(callback);
    }

    /**
     * Connects to the gadget with this MAC, of gadget type gadgetTypeId; once connected the phone
     * reports it to the cloud as its hub and tells the gadget made (onDeviceCreated).
     */
    public void connect(final String gadgetTypeId, final String mac, final BlueToothConnectCallback callback) {
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                callback.onStartConnect();
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                callback.onConnectFail(exception);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                connected.put(mac, gatt);
                callback.onConnectSuccess(bleDevice, gatt, status);
                report(gadgetTypeId, mac, callback);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                connected.remove(mac);
                callback.onDisConnected(isActiveDisConnected, device, gatt, status);
            }
        });
    }

    private void report(String gadgetTypeId, String mac, final BlueToothConnectCallback callback) {
        GadgetType type = DataPool.gadgetTypeById(gadgetTypeId);
        Commander.miniHubCreateGadget(mac, gadgetTypeId, type == null ? "" : type.getVendor(),
                new WebSocketCmdCallBack<String>() {
                    @Override
                    public void onResponse(int code, final String gadgetId) {
                        if (code != 0) {
                            final String message = "Gadget creation failed, code " + code;
                            UIUtility.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onConnectFail(new BleException(BleException.ERROR_CODE_OTHER, message));
                                }
                            });
                            return;
                        }
                        UIUtility.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDeviceCreated(DataPool.gadgetInfoById(gadgetId));
                            }
                        });
                    }
                });
    }

    /** Closes the connection to the device. */
    public void disconnect(BleDevice device) {
        BluetoothGatt gatt = connected.remove(device.getMac());
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    public void read(BleDevice device, String uuidService, String uuidRead, BleReadCallback callback) {
        BleManager.getInstance().read(device, uuidService, uuidRead, callback);
    }

    /**
     * Opens a connected door lock: writes the password to the writable characteristic of the
     * lock's service; code 0 when the write is sent, -1 when the lock is not connected or has no
     * such characteristic.
     */
    public void unlock(String password, BleDevice device, BleCmdCallback<Integer> callback) {
        BluetoothGatt gatt = connected.get(device.getMac());
        BluetoothGattService service = gatt == null ? null : gatt.getService(LOCK_SERVICE);
        if (service != null) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                    c.setValue(password.getBytes(StandardCharsets.US_ASCII));
                    int code = gatt.writeCharacteristic(c) ? 0 : -1;
                    callback.onResponse(code, code);
                    return;
                }
            }
        }
        callback.onResponse(-1, -1);
    }
}
