/*
 * Stores the context passed to init in a static field, then initializes DisplayUtil.
 */
package com.garsavan.yzsoft.android.lib;

import android.content.Context;

import com.garsavan.yzsoft.android.lib.utils.DisplayUtil;

public class AndroidLib {

    public static Context context;

    public static void init(Context context) {
        AndroidLib.context = context;
        DisplayUtil.init();
    }

}
