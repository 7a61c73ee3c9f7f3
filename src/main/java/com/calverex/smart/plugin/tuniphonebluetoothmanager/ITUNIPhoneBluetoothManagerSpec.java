package com.calverex.smart.plugin.tuniphonebluetoothmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonebluetoothmanager.bean.BlueToothStateBean;

/** What pages may call on the phone-Bluetooth plugin, and the event it sends. */
public interface ITUNIPhoneBluetoothManagerSpec {
    void bluetoothAdapterStateChange(BlueToothStateBean blueToothStateBean);

    void offBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> result, ITUNIChannelCallback<ThingPluginResult> error);

    void onBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> result, ITUNIChannelCallback<ThingPluginResult> error);
}
