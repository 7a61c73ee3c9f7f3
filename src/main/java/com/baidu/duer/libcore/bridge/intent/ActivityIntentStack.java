/*
 * Starts an activity Intent from the bundler's source context and does nothing if the bundler or
 * its context is null.
 */
package com.baidu.duer.libcore.bridge.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.duer.libcore.bridge.model.ModuleBundler;

/**
 * activity类型的组件调用类
 */

public class ActivityIntentStack implements IntentStack<ModuleBundler> {
    @Override
    public void intentTo(Intent intent, ModuleBundler moduleBundler) {
        if (moduleBundler == null || moduleBundler.getSourceContext() == null) {
            return;
        }
        Context context = moduleBundler.getSourceContext();
        // Only an Activity can receive a result, so it uses startActivityForResult with the
        // bundler's request code; any other context falls back to startActivity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, moduleBundler.getRequestCode());
        } else {
            context.startActivity(intent);
        }
    }
}
