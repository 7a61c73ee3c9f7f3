package com.calverex.smart.rnplugin.trctthememanager;

import com.facebook.react.bridge.Callback;

/**
 * What JS calls on the native module "TYRCTThemeManager", and the event it sends to JS.
 */
public interface ITRCTThemeManagerSpec {
    void readThemeData(Callback success, Callback error);

    void themeChanged(int mode);
}
