/*
 * Adapts BleGattClient to the ChannelSocket interface: open configures and starts the GATT client
 * from the channel address, and the streams come from the BleDevice that init creates.
 */
package com.garsavan.yzsoft.common.connect.impl.ble;

import app.link.channel.ChannelAddress;
import app.link.channel.ChannelSocket;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.garsavan.yzsoft.common.connect.interfaces.BleClientConnectListener;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * ble客户
 */
public class BleSocketClient implements ChannelSocket {


    public BleGattClient gattClient;

    public BleSocketClient(Context context) {
        gattClient = new BleGattClient(context);
    }


    @Override
    public void close() {
        if (gattClient != null) {
            gattClient.closeAll();
        }
    }

    public boolean isClosed() {
        return false;
    }

    @Override
    public boolean open(ChannelAddress address) {

        // params "uuid", "name" and "descriptor" give the service, characteristic and descriptor
        // UUIDs, and extras "bleDevice" gives the device. It returns true at once; the connection
        // completes asynchronously and reports through the listener.
        String bleServiceUuid = address.params.get("uuid");
        String bleUid = address.params.get("name");
        String descriptorUid = address.params.get("descriptor");
        BluetoothDevice bleDevice = (BluetoothDevice) address.extras.get("bleDevice");
        gattClient.init(bleDevice, bleServiceUuid, bleUid, descriptorUid);
        gattClient.startBle();
        return true;
    }

    @Override
    public InputStream getInputStream() {
        // Valid only after open, because the BleDevice is created by init.
        return gattClient.getBleDevice().getInputStream();
    }

    @Override
    public OutputStream getOutputStream() {
        return gattClient.getBleDevice().getOutputStream();
    }

    @Override
    public int getPacketSize() {
        return 512;
    }

    public BleGattClient getBleGattClient() {
        return gattClient;
    }

    public void setBleConnectListener(BleClientConnectListener connectListener) {
        gattClient.setBleConnectListener(connectListener);
    }
}
