package com.calverex.smart.rnplugin.trctsysutilsmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Exposed to JS as "TYRCTSysUtilsManager". Both methods are empty, so a JS caller waiting on
 * getCriticalAlertSetting never gets a reply.
 */
public class TRCTSysUtilsManager extends ReactContextBaseJavaModule implements ITRCTSysUtilsManagerSpec {

    public TRCTSysUtilsManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTSysUtilsManager";
    }

    /**
     * Check whether has critical alert or not.
     * Does nothing here; the callback is never invoked.
     */
    @Override
    @ReactMethod
    public void getCriticalAlertSetting(Callback callback) {
    }

    /**
     * JS call native to jumpTo application settings.
     * Does nothing here.
     */
    @Override
    @ReactMethod
    public void jumpToAppSettings() {
    }

}
