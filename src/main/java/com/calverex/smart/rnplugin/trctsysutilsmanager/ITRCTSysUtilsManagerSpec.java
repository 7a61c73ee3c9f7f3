package com.calverex.smart.rnplugin.trctsysutilsmanager;

import com.facebook.react.bridge.Callback;

/**
 * What JS calls on the native module "TYRCTSysUtilsManager".
 */
public interface ITRCTSysUtilsManagerSpec {
    void getCriticalAlertSetting(Callback callback);

    void jumpToAppSettings();
}
