/*
 * Replacement for FastBle (com.clj.fastble:FastBleLib), which Maven Central does not serve; see
 * BleManager.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/** Told when a scan starts, of each new device while it runs, and of all of them when it ends. */
public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
