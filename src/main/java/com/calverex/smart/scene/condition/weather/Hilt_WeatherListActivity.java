package com.calverex.smart.scene.condition.weather;

import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Written by hand in the shape of the base Hilt generates for WeatherListActivity. The page injects
 * no members and its view model needs no injected arguments, so there is nothing to inject.
 */
public abstract class Hilt_WeatherListActivity extends BaseActivity {
}
