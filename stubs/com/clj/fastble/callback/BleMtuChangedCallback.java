/*
 * Replacement for FastBle (com.clj.fastble:FastBleLib), which Maven Central does not serve; see
 * BleManager.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Told the MTU the device agreed to, or why it could not be set. */
public abstract class BleMtuChangedCallback {
    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
