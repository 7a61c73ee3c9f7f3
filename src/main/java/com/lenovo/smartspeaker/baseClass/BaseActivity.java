package com.lenovo.smartspeaker.baseClass;

/**
 * Base of the speaker module's screens: the app's own base screen (initView then initData,
 * navigation, loading dialog), under the name the module's screens use.
 */
public abstract class BaseActivity extends com.alratec.base.BaseActivity {
}
