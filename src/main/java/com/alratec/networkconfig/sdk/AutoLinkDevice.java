package com.alratec.networkconfig.sdk;

import android.util.Log;

import java.util.Arrays;

/**
 * Device found during network configuration, built either from soft-AP fields or from raw MAC and
 * IP bytes.
 */
public class AutoLinkDevice {
    private byte[] macBytes;
    private String deviceMac;
    private String hubType;

    private byte[] ipBytes;
    private String ipAddr;

    private String localServerForSoftAp;
    private String serverTypeForSoftAp;
    private String versionForSoftAp;
    private String codeChallengeForSoftAp;
    private String vendor;

    private String deviceName;

    public AutoLinkDevice(String hubType, String deviceMac,
                          String localServerForSoftAp,
                          String serverTypeForSoftAp, String versionForSoftAp,
                          String codeChallengeForSoftAp, String vendor, String deviceName) {
        this.deviceMac = deviceMac;

        this.hubType = hubType;

        this.localServerForSoftAp = localServerForSoftAp;
        this.serverTypeForSoftAp = serverTypeForSoftAp;
        this.versionForSoftAp = versionForSoftAp;
        this.codeChallengeForSoftAp = codeChallengeForSoftAp;

        this.vendor = vendor;
        this.deviceName = deviceName;
    }

    /**
     * Byte arrays are kept as given, and the text forms are derived from them in reverse byte
     * order.
     */
    protected AutoLinkDevice(byte []macBytes, byte []ipBytes) {
        this.macBytes = macBytes;
        deviceMac = bytesToHex(macBytes, ":");

        this.ipBytes = ipBytes;
        this.ipAddr = binaryArray2Ipv4Address(ipBytes);

        Log.d("AutoLinkDevice", "new Device coming ,mac:" + deviceMac + ",ip:" + ipAddr);
    }

    // Bytes are written in reverse order, separated by the delimiter.
    private static String bytesToHex(byte[] bytes, String delimiter) {
        StringBuilder sb = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return "";
        }else {
            for (int i = 0; i < bytes.length; i++) {
                int v = bytes[bytes.length - 1 - i] & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    sb.append(i == 0 ? "" : delimiter).append("0").append(hv);
                }else{
                    sb.append(i == 0 ? "" : delimiter).append(hv);
                }
            }
        }

        return sb.toString();
    }

    /**
     * No bounds check: both arrays must hold at least len bytes from their start offsets.
     */
    private boolean regionMatches(byte[] one, int oneStart, byte[] two, int len) {
        for (int i = 0; i < len; ++i) {
            if(one[oneStart + i] != two[i]) {
                return false;
            }
        }

        return true;
    }

    public static String binaryArray2Ipv4Address(byte[] addressObject) {
        String address = "";

        for (int i = addressObject.length - 1; i >= 0; --i) {
            address = address + ((int) addressObject[i] & 255);
            address = address + ".";
        }

        address = address.substring(0, address.length() - 1);
        return address;
    }

    /**
     * Compares only the first 6 bytes, so both arrays need at least that many.
     */
    protected boolean matchesMac(byte[] mac) {
        return this.regionMatches(this.macBytes, 0, mac, 6);
    }

    public String getCodeChallengeForSoftApForSoftAp() {
        return codeChallengeForSoftAp;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getHubType() {
        return hubType;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public String getLocalServerForSoftAp() {
        return localServerForSoftAp;
    }

    public String getServerTypeForSoftApForSoftAp() {
        return serverTypeForSoftAp;
    }
    public String getVersionForSoftApForSoftAp() {
        return versionForSoftAp;
    }
    public String getmDeviceName() {
        return deviceName;
    }
    public String getmVendor() {
        return vendor;
    }

    @Override
    public String toString() {
        return "AutoLinkDevice{" +
                "mMacAddr=" + Arrays.toString(macBytes) +
                ", mStrMac='" + deviceMac + '\'' +
                ", mHubType='" + hubType + '\'' +
                ", mIpAddr=" + Arrays.toString(ipBytes) +
                ", mStrIpAddr='" + ipAddr + '\'' +
                ", mLocalServerForSoftAp='" + localServerForSoftAp + '\'' +
                ", mServerTypeForSoftAp='" + serverTypeForSoftAp + '\'' +
                ", mVersionForSoftAp='" + versionForSoftAp + '\'' +
                ", mCodeChallengeForSoftAp='" + codeChallengeForSoftAp + '\'' +
                ", mVendor='" + vendor + '\'' +
                ", mDeviceName='" + deviceName + '\'' +
                '}';
    }

}
