// Stand-in for the SSP ad SDK's controller factory: hands out a controller that reports clicks
// nowhere (no ad network here).
package com.lenovo.ssp.base.controller;

import android.content.Context;

import com.lenovo.ssp.base.context.ContextHelper;
import com.lenovo.ssp.base.core.render.AdController;

public class AdControllerFactory {

    public static void init(Context context) {
        ContextHelper.context = context.getApplicationContext();
    }

    public static AdController create(Context context) {
        return new AdController();
    }
}
