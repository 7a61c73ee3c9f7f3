package com.baidu.duer.libcore.bridge.intent;

import android.content.Intent;

import com.baidu.duer.libcore.bridge.model.ModuleBundler;

/**
 * Launches a module's intent as one kind of component (activity, service or broadcast).
 */
public interface IntentStack<T extends ModuleBundler> {
    void intentTo(Intent intent, T moduleBundler);
}
