package com.baidu.duer.libcore.bridge.inter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A module's entry for the bridge: its name, and the intent for each of its target keys.
 */
public interface ModuleBridge {

    /** Name the module is registered under. */
    String build();

    /** Intent for the target key, or null when the module has no such target. */
    Intent buildIntent(Context context, String targetKey, Bundle bundle);
}
