/*
 * Mutable holder for a single public scanning flag, false until set.
 */
package com.evnenex.business.scanner;

public class BleScanState {
    public boolean isScanning;

    public BleScanState() {
    }
}
