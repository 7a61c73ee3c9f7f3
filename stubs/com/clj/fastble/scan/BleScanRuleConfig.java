/*
 * Replacement for FastBle (com.clj.fastble:FastBleLib), which Maven Central does not serve; see
 * BleManager.
 */
package com.clj.fastble.scan;

/** What a scan looks for; here, how long it runs before it reports what it found. */
public class BleScanRuleConfig {
    private final long scanTimeOut;

    private BleScanRuleConfig(long scanTimeOut) {
        this.scanTimeOut = scanTimeOut;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private long scanTimeOut = 10000;

        /** Milliseconds; the library's default is 10 s. */
        public Builder setScanTimeOut(long timeOut) {
            this.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(scanTimeOut);
        }
    }
}
