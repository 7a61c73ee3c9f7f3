/*
 * Holds the filter and timing settings for a scan as a mutable bean. The settings are service
 * UUIDs, device names and a MAC, plus the length of a scan round and the delay before a repeat
 * round. The nested Builder keeps its own copy of every setting with the same defaults: 10000 ms
 * period, 3000 ms repeat delay, filterOnce true, and the rest false or null. applyConfig copies
 * the builder's settings into a target config, and build runs it on a fresh instance. No setter
 * checks its value, so negative periods or null arrays are stored as given.
 */
package com.evnenex.business.scanner;

import java.util.UUID;

public class BleScanRuleConfig {

    /**
     * The service uuid list of ble device.
     */
    private UUID[] serviceUuids = null;

    /**
     * The name list of ble device.
     */
    private String[] deviceNames = null;

    /**
     * The mac address of ble device.
     */
    private String deviceMac = null;

    /**
     * only match device only once
     */
    private boolean filterOnce = true;

    /**
     * The scanning duration of each scanning round
     */
    private long scanningPeriod = 10000;

    /**
     * Sets whether to continuously scan again after a single scan. <BR>
     * Default not
     */
    private boolean needContinueScan = false;

    /**
     * Set the delay time of scanning again after one round of scanning is finished, passed in when {@link #setNeedContinueScan(boolean)} is true.
     */
    private long continueScannDelayTime = 3000;

    /**
     * Defaults to false both here and in the Builder; applyConfig copies it like the other
     * settings.
     */
    private boolean pairMode;

    public long getContinueScannDelayTime() {
        return continueScannDelayTime;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public long getScanningPeriod() {
        return scanningPeriod;
    }

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public boolean isFilterOnce() {
        return filterOnce;
    }

    public boolean isNeedContinueScan() {
        return needContinueScan;
    }

    public boolean isPairMode() {
        return pairMode;
    }

    public void setContinueScannDelayTime(long continueScannDelayTime) {
        this.continueScannDelayTime = continueScannDelayTime;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceNames(String[] deviceNames) {
        this.deviceNames = deviceNames;
    }

    public void setFilterOnce(boolean filterOnce) {
        this.filterOnce = filterOnce;
    }

    public void setNeedContinueScan(boolean needContinueScan) {
        this.needContinueScan = needContinueScan;
    }

    public void setPairMode(boolean pairMode) {
        this.pairMode = pairMode;
    }

    public void setScanningPeriod(long scanningPeriod) {
        this.scanningPeriod = scanningPeriod;
    }

    /**
     * Stores the caller's array itself, so later edits to that array also change this config.
     */
    public void setServiceUuids(UUID[] serviceUuids) {
        this.serviceUuids = serviceUuids;
    }

    /**
     * Holds a parallel set of fields and touches no config until applyConfig or build runs. Each
     * setter returns this for chaining. For example, new
     * Builder().setScanningPeriod(5000).setNeedContinueScan(true).build() yields period 5000,
     * repeat delay 3000 and filterOnce true.
     */
    public static class Builder {
        private UUID[] serviceUuids;
        private String[] deviceNames;
        private long scanningPeriod;
        private long continueScannDelayTime;
        private boolean needContinueScan;
        private boolean filterOnce;
        private String deviceMac;
        private boolean pairMode;

        /**
         * These defaults must match the outer field initializers, because applyConfig overwrites
         * every field of the target, including ones the caller never set on the builder.
         */
        public Builder() {
            serviceUuids = null;
            deviceNames = null;
            deviceMac = null;
            filterOnce = true;
            scanningPeriod = 10000;
            needContinueScan = false;
            continueScannDelayTime = 3000;
            pairMode = false;
        }


        /**
         * Overwrites all eight settings of an existing config, so it can also reset a live config
         * to the builder's values. Arrays are assigned by reference and are not copied.
         */
        public void applyConfig(BleScanRuleConfig config) {
            config.serviceUuids = serviceUuids;
            config.deviceNames = deviceNames;
            config.deviceMac = deviceMac;
            config.scanningPeriod = scanningPeriod;
            config.needContinueScan = needContinueScan;
            config.continueScannDelayTime = continueScannDelayTime;
            config.filterOnce = filterOnce;
            config.pairMode = pairMode;
        }

        /**
         * Each call makes a fresh config, so one builder can produce several independent configs
         * that still share the same array objects.
         */
        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            applyConfig(config);
            return config;
        }

        public Builder setContinueScannDelayTime(long continueScannDelayTime) {
            this.continueScannDelayTime = continueScannDelayTime;
            return this;
        }

        public Builder setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
            return this;
        }

        /**
         * Varargs: calling with no arguments stores an empty array rather than null, while passing
         * (String[]) null stores null.
         */
        public Builder setDeviceName(String... deviceName) {
            this.deviceNames = deviceName;
            return this;
        }

        public Builder setFilterOnce(boolean filterOnce) {
            this.filterOnce = filterOnce;
            return this;
        }

        public Builder setNeedContinueScan(boolean needContinueScan) {
            this.needContinueScan = needContinueScan;
            return this;
        }

        public Builder setPairMode(boolean pairMode) {
            this.pairMode = pairMode;
            return this;
        }

        public Builder setScanningPeriod(long scanningPeriod) {
            this.scanningPeriod = scanningPeriod;
            return this;
        }

        public Builder setServiceUuids(UUID[] serviceUuids) {
            this.serviceUuids = serviceUuids;
            return this;
        }
    }
}
