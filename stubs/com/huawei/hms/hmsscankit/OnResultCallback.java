package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/** Stand-in for the HMS Scan Kit's listener of codes read by the camera view. */
public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
