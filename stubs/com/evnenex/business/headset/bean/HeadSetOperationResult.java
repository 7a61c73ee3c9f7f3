// Stand-in for the Evnenex BLE SDK's operation result: result code 0 is success.
package com.evnenex.business.headset.bean;

public class HeadSetOperationResult {
    private final int result;

    public HeadSetOperationResult(int result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return result == 0;
    }

    public int getResult() {
        return result;
    }
}
