/*
 * Replacement for FastBle (com.clj.fastble:FastBleLib), which Maven Central does not serve; see
 * BleManager.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Told the value of a characteristic read, or why the read failed. */
public abstract class BleReadCallback {
    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure(BleException exception);
}
