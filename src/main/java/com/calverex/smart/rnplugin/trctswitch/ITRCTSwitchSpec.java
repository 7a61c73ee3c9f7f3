package com.calverex.smart.rnplugin.trctswitch;

import android.view.View;

import com.facebook.react.bridge.WritableMap;

/**
 * What the JS component "TYRCTSwitch" asks of its native view manager.
 */
public interface ITRCTSwitchSpec<T extends View> {
    void setValue(T view, boolean value);

    void onChange(View view, WritableMap event);
}
