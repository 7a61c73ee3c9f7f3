// Stand-in for the SSP ad SDK's context helper: resource lookup by name and screen sizes.
package com.lenovo.ssp.base.context;

import android.content.Context;

public class ContextHelper {
    public static Context context;

    public static int getResourceId(String name, String type) {
        return context == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int get30dpInPixels(Context context) {
        return Math.round(30 * context.getResources().getDisplayMetrics().density);
    }
}
