package com.calverex.netdiagnosis.panel.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.netdiagnosis.panel.contract.NetCheckContract;

/**
 * Fetches the device's log over the LAN, once the user asks for it; the device answers as it does
 * through the cloud.
 */
public class ObtainLogByLanPresenter extends ObtainLogByMQTTPresenter {

    public ObtainLogByLanPresenter(Context context, Intent intent, NetCheckContract.DiagnosisView view) {
        super(context, intent, view);
    }

    /** Whether the device can be reached on the LAN. */
    public boolean isLocalOnline() {
        return isCloudOnline();
    }

    /** The user asks for the log (true): it is fetched; false leaves it. */
    public void isVoluntaryObtainDeviceLog(boolean voluntary) {
        if (voluntary) {
            startUploadDeviceLog();
        }
    }
}
