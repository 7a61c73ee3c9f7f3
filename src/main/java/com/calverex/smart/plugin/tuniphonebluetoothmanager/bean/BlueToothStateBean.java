package com.calverex.smart.plugin.tuniphonebluetoothmanager.bean;

/** Whether the phone's Bluetooth is on. */
public class BlueToothStateBean {
    public boolean available;
}
