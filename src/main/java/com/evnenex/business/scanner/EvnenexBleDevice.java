/*
 * Wraps a Bluetooth device with its signal strength, raw advertising bytes, discovery time and
 * model name, and is Parcelable so it can be passed between Android components. The ScanResult,
 * raw-record and Parcel constructors carry the advertisement; the address and device-name
 * constructors leave record null. isPairMode and isDfuMode test fixed byte positions of record. As
 * a side effect they set the pairMode, isDfuMode and broadcastAddress fields, so
 * getBroadcastAddress returns the empty string until one of them has matched.
 */
package com.evnenex.business.scanner;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.evnenex.business.DeviceModelEnum;
import com.evnenex.business.uitls.HexUtil;

import java.util.Locale;

public class EvnenexBleDevice implements Parcelable {

    /**
     * 设备
     */
    public BluetoothDevice device;
    /**
     * 信号强度参数
     */
    public int rssi;
    /**
     * 广播数据
     */
    public byte[] record;
    /**
     * 扫描到设备的时间
     */
    public long findTime;
    /**
     * 设备名
     */
    public String deviceModel;
    /**
     * 是否处于配对状态，默认为非配对状态
     */
    public boolean pairMode;
    /**
     * 是否处于固件升级模式，默认否
     */
    public boolean isDfuMode;
    /**
     * 耳机的广播地址
     */
    public String broadcastAddress = "";

    /**
     * deviceModel comes from the name carried in the advertisement, not from
     * BluetoothDevice.getName.
     */
    public EvnenexBleDevice(ScanResult result) {
        this.device = result.getDevice();
        this.rssi = result.getRssi();
        this.record = result.getScanRecord().getBytes();
        this.findTime = System.currentTimeMillis();
        this.deviceModel = result.getScanRecord().getDeviceName();
    }

    /**
     * deviceModel stays null on this path until setDeviceModel is called.
     */
    public EvnenexBleDevice(BluetoothDevice device, int rssi, byte[] record) {
        this.device = device;
        this.rssi = rssi;
        this.record = record;
        this.findTime = System.currentTimeMillis();
    }

    /**
     * getRemoteDevice throws IllegalArgumentException for a malformed address. rssi stays 0 and
     * record null, so the mode checks fall into their catch blocks and return the current field
     * values plus the TWS rule.
     */
    public EvnenexBleDevice(String address, String deviceName) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.device = bluetoothAdapter.getRemoteDevice(address);
        this.deviceModel = deviceName;
        this.findTime = System.currentTimeMillis();
    }

    public EvnenexBleDevice(BluetoothDevice device, String deviceName) {
        this.device = device;
        this.deviceModel = deviceName;
        this.findTime = System.currentTimeMillis();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one must be
     * mirrored in the other. pairMode is read only on API 29 and later because Parcel.readBoolean
     * exists only from there, matching the write-side guard.
     */
    public EvnenexBleDevice(Parcel in) {
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.rssi = in.readInt();
        this.record = in.createByteArray();
        this.deviceModel = in.readString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.pairMode = in.readBoolean();
        }
    }

    /**
     * Required by Parcelable so the framework can rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<EvnenexBleDevice> CREATOR = new Parcelable.Creator<EvnenexBleDevice>() {
        @Override
        public EvnenexBleDevice createFromParcel(Parcel in) {
            return new EvnenexBleDevice(in);
        }

        @Override
        public EvnenexBleDevice[] newArray(int size) {
            return new EvnenexBleDevice[size];
        }
    };

    public String getBroadcastAddress() {
        return broadcastAddress;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public long getFindTime() {
        return findTime;
    }

    public byte[] getRecord() {
        return record;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * On a signature match at bytes 2 to 6, isDfuMode is set before the address bytes are read. A
     * matching record shorter than 16 bytes therefore throws after the flag is true and keeps the
     * old broadcastAddress. A null or short record is caught, and the current field is returned,
     * which may already be true from setDfuMode or an earlier isPairMode call.
     */
    public boolean isDfuMode() {
        try {
            /**
             * 耳机进入固件升级模式的广播
             * type = D6 05 41 54 4F
             * 类型广播第2位为 D6，
             *             第3位为 05,
             *             第4位为 41  "A"
             *             第5位为 54  "T"
             *             第6位为 4F  "O"
             * 第10~15位为倒序的广播地址
             * */
            if (record[2] == (byte) 0xd6 && record[3] == (byte) 0x05 && record[4] == (byte) 0x41 && record[5] == (byte) 0x54 && record[6] == (byte) 0x4F) {
                isDfuMode = true;
                // Takes record[15] first and record[10] last, so the address comes out in reverse
                // of its order in the advertisement.
                byte[] bytes = new byte[]{record[15], record[14], record[13], record[12], record[11], record[10]};
                StringBuffer macStr = new StringBuffer();
                for (int i = 0; i < 6; i++) {
                    macStr.append(HexUtil.formatHexString(new byte[]{bytes[i]}));//将二进制转换成十六进制输出
                    // The i < 5 test puts colons between the six pieces but not after the last
                    // one.
                    if (i < 5) {
                        macStr.append(":");
                    }
                }
                // A fixed locale keeps the upper-casing independent of the phone's language
                // setting.
                broadcastAddress = macStr.toString().toUpperCase(Locale.ENGLISH);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return isDfuMode;
    }

    /**
     * 如果数据广播中包含指定数据，就判定为配对状态，否则为非配对状态
     */
    @SuppressLint("MissingPermission")
    public boolean isPairMode() {
        // Tests the five-byte pairing signature at bytes 2 to 6 first, then the longer signature
        // at bytes 2 to 9, which also sets DFU mode and extracts the address the same way
        // isDfuMode does. This method only ever sets pairMode to true, so once true it stays true
        // until setPairMode(false).
        try {
            /**
             * type = 06 00 03 01 80
             * 第2~6位依次为 06 00 03 01 80 时为配对广播
             */
            if (record[2] == (byte) 0x06 && record[3] == (byte) 0x00 && record[4] == (byte) 0x03 && record[5] == (byte) 0x01 && record[6] == (byte) 0x80) {
                pairMode = true;
            }
            /**
             * 耳机进入固件升级模式的广播
             * type = D6 05 41 54 4F 4C 4A 01
             * 类型广播第2位为 D6，
             *             第3位为 05,
             *             第4位为 41  "A"
             *             第5位为 54  "T"
             *             第6位为 4F  "O"
             *             第7位为 4C  "L"
             *             第8位为 4a  "J"
             *             第9位为 01
             * */
            else if (record[2] == (byte) 0xd6 && record[3] == (byte) 0x05 && record[4] == (byte) 0x41 && record[5] == (byte) 0x54 && record[6] == (byte) 0x4F && record[7] == (byte) 0x4C && record[8] == (byte) 0x4A && record[9] == (byte) 0x01) {
                // The first five bytes of this signature equal the one isDfuMode checks, so a
                // record that matches here also matches there.
                pairMode = true;
                isDfuMode =  true;
                byte[] bytes = new byte[]{record[15], record[14], record[13], record[12], record[11], record[10]};
                StringBuffer macStr = new StringBuffer();
                for (int i = 0; i < 6; i++) {
                    macStr.append(HexUtil.formatHexString(new byte[]{bytes[i]}));//将二进制转换成十六进制输出
                    if (i < 5) {
                        macStr.append(":");
                    }
                }
                broadcastAddress = macStr.toString().toUpperCase(Locale.ENGLISH);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        /*
         TWS 设备始终视为配对状态
         */
        if (device != null && DeviceModelEnum.isTwsDevice(device.getName())) {
            pairMode = true;
        }
        return pairMode;
    }

    public void setBroadcastAddress(String broadcastAddress) {
        this.broadcastAddress = broadcastAddress;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDfuMode(boolean dfuMode) {
        isDfuMode = dfuMode;
    }

    public void setFindTime(long findTime) {
        this.findTime = findTime;
    }

    public void setPairMode(boolean pairMode) {
        this.pairMode = pairMode;
    }

    public void setRecord(byte[] record) {
        this.record = record;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes device, rssi, record, deviceModel and, on API 29 and later, pairMode. findTime,
     * isDfuMode and broadcastAddress are not written, so a copy rebuilt from a parcel has findTime
     * 0, isDfuMode false and an empty address until a mode check recomputes them from record.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.device, flags);
        dest.writeInt(this.rssi);
        dest.writeByteArray(this.record);
        dest.writeString(this.deviceModel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(this.pairMode);
        }
    }
}
