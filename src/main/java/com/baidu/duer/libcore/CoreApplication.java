package com.baidu.duer.libcore;

import android.app.Application;

/**
 * Application base of the duer modules, under whose name the lifecycle monitor logs. The host
 * app's own Application runs instead, so it adds nothing.
 */
public class CoreApplication extends Application {
}
