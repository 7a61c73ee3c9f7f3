package com.lenovo.device.dolphin.sdk.callback;

import com.lenovo.device.dolphin.sdk.DolphinException;
import com.lenovo.device.dolphin.sdk.model.InitResult;

/** Stand-in for the Dolphin printer SDK's answer to its initialisation. */
public interface InitCallback {
    void onSuccess(InitResult result);

    void onError(DolphinException exception);
}
