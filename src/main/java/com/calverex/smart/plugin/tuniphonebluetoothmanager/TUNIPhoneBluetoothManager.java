/*
 * Reports the phone's Bluetooth on/off changes to the container as events named
 * "TUNIPhoneBluetoothManager.bluetoothAdapterStateChange". onBluetoothAdapterStateChange registers
 * a broadcast receiver for adapter state changes on the application context, and
 * offBluetoothAdapterStateChange unregisters it. onContainerDestroy unregisters it if it is still
 * registered. Whether mStatusFilter is null is what decides if a register or unregister is needed.
 */
package com.calverex.smart.plugin.tuniphonebluetoothmanager;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonebluetoothmanager.bean.BlueToothStateBean;

public class TUNIPhoneBluetoothManager extends ThingBaseUniPlugin implements ITUNIPhoneBluetoothManagerSpec {

    /**
     * A non-null value means the receiver is currently registered; it is set on register and
     * cleared on unregister.
     */
    private IntentFilter mStatusFilter;

    /**
     * 记录动态注册状态
     */
    private boolean mReceiveTag = false;

    /**
     * Turns each adapter state broadcast into a BlueToothStateBean and passes it to
     * bluetoothAdapterStateChange.
     */
    private final BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                BlueToothStateBean bean = new BlueToothStateBean();
                // If the extra is missing, the default 0 matches neither case below, so no event
                // is sent.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                // Only the final states produce an event, with off giving available false and on
                // giving available true; the turning-on and turning-off states are ignored.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        bean.available = false;
                        bluetoothAdapterStateChange(bean);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        bean.available = true;
                        bluetoothAdapterStateChange(bean);
                        break;
                }
            }
        }
    };

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        try {
            // All three conditions must hold before unregistering. Any exception is caught and
            // printed so that the rest of container teardown still runs.
            if (getContext() != null && mStatusFilter != null && mReceiveTag) {
                getContext().getApplicationContext().unregisterReceiver(mStatusReceive);
                mReceiveTag = false;
                mStatusFilter = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public TUNIPhoneBluetoothManager(TUNIContext context) {
        super(context);
    }

    @Override
    @WorkerThread
    public void bluetoothAdapterStateChange(BlueToothStateBean blueToothStateBean) {
        // State changes that arrive after the container context is gone are dropped.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(this.getUniContext(), "TUNIPhoneBluetoothManager.bluetoothAdapterStateChange", blueToothStateBean);
        }
    }

    @Override
    @WorkerThread
    public void offBluetoothAdapterStateChange(final ITUNIChannelCallback<ThingPluginResult> result, final ITUNIChannelCallback<ThingPluginResult> error) {
        if (getContext() != null) {
            // When nothing is registered, the call does nothing and still reports success, so
            // repeated off calls do no harm.
            if (mStatusFilter != null) {
                // the receiver was registered on the application context
                getContext().getApplicationContext().unregisterReceiver(mStatusReceive);
                // Clearing the filter lets the next on call register the receiver again.
                mStatusFilter = null;
            }
            TUNIResultUtil.success(result);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }

    @Override
    @WorkerThread
    public void onBluetoothAdapterStateChange(final ITUNIChannelCallback<ThingPluginResult> result, final ITUNIChannelCallback<ThingPluginResult> error) {
        if (getContext() != null) {
            // A repeated on call while the receiver is registered does not register it a second
            // time, and still reports success.
            if (mStatusFilter == null) {
                mStatusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                // The receiver is registered on the application context, so it stays registered
                // after the calling activity ends, until an off call or container teardown removes
                // it.
                getContext().getApplicationContext().registerReceiver(
                        mStatusReceive, mStatusFilter, Context.RECEIVER_EXPORTED
                );
                mReceiveTag = true;
            }
            TUNIResultUtil.success(result);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }
}
