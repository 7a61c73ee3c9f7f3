package com.calverex.smart.panelcaller.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Stand-in for the IoT platform's device-panel opener. Device panels are the platform's and none
 * is here, so no such service is registered (its callers find none).
 */
public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanel(Context context, DeviceBean deviceBean);
}
