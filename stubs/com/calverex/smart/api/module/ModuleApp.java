package com.calverex.smart.api.module;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for the IoT platform's module entry: the router hands it the routes it declares. */
public abstract class ModuleApp {
    public abstract void route(Context context, String target, Bundle bundle, int requestCode);
}
