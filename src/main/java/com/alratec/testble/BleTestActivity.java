/*
 * Test screen for Bluetooth LE operations through BleCommunicator. Its buttons turn Bluetooth on
 * and off, scan, disconnect, unlock, read a characteristic and fetch user info, and tapping a
 * scanned row starts a connection to that device. mBleDeviceList is shared by reference with
 * BleTestAdapter: this class clears it and fills it, then notifies the adapter. mBbleDevice is set
 * only on a successful connection and is what the disconnect, unlock and read buttons act on, so
 * the expected order is scan, tap a row, then the device buttons. On creation it also sends three
 * mini-hub commands through Commander and only logs their response codes.
 */
package com.alratec.testble;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetAttribute;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.UserInfo;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.octopusble.BleCmdCallback;
import com.alratec.octopusble.BleCommunicator;
import com.alratec.octopusble.BlueToothConnectCallback;

import java.util.ArrayList;
import java.util.List;

public class BleTestActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = BleTestActivity.class.getSimpleName();

    private Button mBtnOpen,mBtnClose,mBtnScan,mBtnDisconnect,mBtnOpenLock,mBtnReadBattery;
    private BleCommunicator mBleCommunicator;
    private List<BleDevice> mBleDeviceList = new ArrayList<>();
    private BleTestAdapter mBleTestAdapter;
    private RecyclerView mRcy;

    private BleDevice mBbleDevice;
    private Button mBtnDeviceInfo;
    private Button mBtnPreAuthCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_test);
        // Obtained with the application context rather than the activity.
        mBleCommunicator = BleCommunicator.getInstance(getApplication());
        initView();

        // Runs on every onCreate, including when the activity is recreated, so the commands are
        // sent again each time.
        testMiniHub();
    }

    private void initView() {
        mBtnOpen = findViewById(R.id.btn_open);
        mBtnClose = findViewById(R.id.btn_close);
        mBtnScan = findViewById(R.id.btn_scan);
        mBtnDisconnect = findViewById(R.id.btn_disconnect);
        mBtnOpenLock = findViewById(R.id.btn_open_doorlock);
        mBtnReadBattery = findViewById(R.id.btn_read);
        mBtnDeviceInfo = findViewById(R.id.btn_device_info);
        mBtnPreAuthCode = findViewById(R.id.btn_precode);

        // The adapter gets this same list instance, so later clear and add calls here change what
        // it displays.
        mBleTestAdapter = new BleTestAdapter(BleTestActivity.this,mBleDeviceList);
        mRcy = findViewById(R.id.rcy_ble_device);
        // With vertical scrolling disabled, rows beyond the visible height of the list can't be
        // reached.
        LinearLayoutManager manager = new LinearLayoutManager(this){
            //禁止RecyclerView滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRcy.setLayoutManager(manager);
        mRcy.setAdapter(mBleTestAdapter);

        setListener();
    }

    private void setListener() {
        mBtnOpen.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        mBtnScan.setOnClickListener(this);
        mBtnDisconnect.setOnClickListener(this);
        mBtnOpenLock.setOnClickListener(this);
        mBtnReadBattery.setOnClickListener(this);
        mBtnDeviceInfo.setOnClickListener(this);
        mBtnPreAuthCode.setOnClickListener(this);

        mBleTestAdapter.setmItemListenerCallBack(new BleTestAdapter.ItemListenerCallBack() {
            @Override
            public void itemClick(int position) {
                // A row's position can be stale after a new scan clears the list, so out-of-range
                // positions are logged and ignored.
                if (mBleDeviceList.size() <= position) {
                    Log.e(TAG,"position invalid:"+mBleDeviceList.size()+"  "+position);
                    return;
                }
                Log.e(TAG,"ITEMcLICK-----"+ mBleDeviceList.get(position));
                // Connects to the chosen row's device by its MAC; the outcome arrives only through
                // the callbacks below.
                mBleCommunicator.connect("110", mBleDeviceList.get(position).getMac(), new BlueToothConnectCallback() {
                    @Override
                    public void onStartConnect() {
                        Log.e(TAG,"StartConnect-----");
                    }

                    @Override
                    public void onConnectFail(BleException exception) {
                        // A failed attempt leaves mBbleDevice at its previous value.
                        Toast.makeText(BleTestActivity.this,"ConnectFail-----",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                        // Kept so that the disconnect, unlock and read buttons act on the most
                        // recently connected device.
                        mBbleDevice = bleDevice;
                        bleDevice.getDevice();
                        Toast.makeText(BleTestActivity.this,"ConnectSuccess-----",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                        Toast.makeText(BleTestActivity.this,"DisConnected-----",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAuthorFrameSuccess() {

                    }

                    @Override
                    public void onAuthorFrameFail() {

                    }

                    @Override
                    public void onDeviceCreated(GadgetInfo gadgetInfo) {

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The activity is the single click listener for all buttons, so it tells them apart by
        // comparing view references.
        if (v == mBtnOpen){
            // bluetooth enable
            mBleCommunicator.enableBluetooth();
        }else if (v == mBtnClose){
            mBleCommunicator.disableBluetooth();
        }else if (v == mBtnScan){
            // Clearing here empties the rows on screen until the scan finishes.
            mBleDeviceList.clear();
            // Notifying right after the clear keeps the adapter from binding positions that no
            // longer exist.
            mBleTestAdapter.notifyDataSetChanged();
            // Only onScanFinished is used; rows appear all at once when the scan ends, not as
            // devices are found.
            mBleCommunicator.scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {

                }

                @Override
                public void onScanning(BleDevice result) {
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    for (int i = 0;i < scanResultList.size(); i++){
                        BleDevice bleDevice = scanResultList.get(i);
                        // Results without a name are dropped; for example, 5 results with 2
                        // unnamed give 3 rows.
                        if (bleDevice != null && bleDevice.getName() != null){
                            mBleDeviceList.add(bleDevice);
                            Log.e(TAG,"NAME-----"+bleDevice.getName());
                        }
                    }
                    // One notify covers the whole batch of added devices.
                    mBleTestAdapter.notifyDataSetChanged();
                }
            });

        }else if (v == mBtnDisconnect){
            // Does nothing until a connection has succeeded at least once.
            if (mBbleDevice != null){
                mBleCommunicator.disconnect(mBbleDevice);
            }
        }else if (v == mBtnOpenLock){
            if (mBbleDevice != null){
                // Only the response code is logged; the Integer payload is not used.
                mBleCommunicator.unlock("13579", mBbleDevice, new BleCmdCallback<Integer>() {
                    @Override
                    public void onResponse(int code, Integer object) {
                        Log.d(TAG,"unlock code:"+code);
                    }
                });
            }
        }else if (v == mBtnReadBattery){
            // The device and two UUID strings select the characteristic to read; the result
            // arrives in BleReadCallback.
            mBleCommunicator.read(mBbleDevice, "0000ffb0-0000-1000-8000-00805f9b34fb", "0000ffb1-0000-1000-8000-00805f9b34fb", new BleReadCallback() {
                @Override
                public void onReadSuccess(byte[] data) {
                    byte dataLen = data[0];
                }

                @Override
                public void onReadFailure(BleException exception) {

                }
            });
        }else if (v == mBtnPreAuthCode){
            UserInfo userInfo = DataPool.getMyUserInfo();
            if (userInfo != null){
                String deviceName = userInfo.getUserId();
            }
        }
    }

    /**
     * Sends create, attribute update and online-status commands one after another. None of them
     * waits for the previous response, and each callback only logs its code.
     */
    private void testMiniHub() {
        //创建设备
        Commander.miniHubCreateGadget("12345678", "10040", "Acme", new WebSocketCmdCallBack<String>() {
            @Override
            public void onResponse(int code, String object) {
                Log.d(TAG, "CRATE gaget resp:" + code);
            }
        });


        //修改设备属性
        GadgetAttribute g = new GadgetAttribute();
        g.setGadgetAttributeID("12345678");
        g.setDisplayName("MyTestDev");
        // The attribute ID sent is "1000", the last value set on this object.
        g.setGadgetAttributeID("1000");
        ArrayList<GadgetAttribute> attrList = new ArrayList<>();
        attrList.add(g);
        // Sends the one-element attribute list for the gadget with the same id used in the create
        // call.
        Commander.miniHubUpdateGadgetAttr("12345678", "110", attrList, new WebSocketCmdCallBack<String>() {
            @Override
            public void onResponse(int code, String object) {
                Log.d(TAG, "CRATE gaget resp:" + code);
            }
        });

        //修改设备在线状态
        Commander.miniHubUpdateOnlineStatus("12345678", true, new WebSocketCmdCallBack<String>() {
            @Override
            public void onResponse(int code, String object) {
                Log.d(TAG, "CRATE gaget resp:" + code);
            }
        });
    }

}
