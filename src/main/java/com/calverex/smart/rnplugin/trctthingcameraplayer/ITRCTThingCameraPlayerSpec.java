package com.calverex.smart.rnplugin.trctthingcameraplayer;

import android.view.View;

/**
 * The native side of the JS component "TYRCTTuyaCameraPlayer".
 */
public interface ITRCTThingCameraPlayerSpec<T extends View> {
}
