package com.delicloud.delidevicesetup.callback;

/** Stand-in for the Deli device-setup SDK's answer to a pre-authorisation (code 0 is accepted). */
public abstract class OnDeliAuthStatusCallback {
    public abstract void onAuthFinished(int code);

    public abstract void onAuthFailed(int code, String msg);
}
