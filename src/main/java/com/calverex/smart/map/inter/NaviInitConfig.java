/*
 * Navigation-screen options (compass, night mode, auto lock car, refresh button, settings menu,
 * built-in voice, emulated speed and UI widgets) held as public fields. Each also has a chained
 * setter that returns this. defaultNaviInitConfig only returns a new instance, so its values are
 * the field initializers.
 */
package com.calverex.smart.map.inter;

/**
 * 导航初始化配置
 */
public class NaviInitConfig {
    /**
     * Fields without an initializer start false; only isAutoLockCar, isUserInnerVoiceEnabled and
     * showUIWidgets start true.
     */
    public boolean isCompassEnabled;
    public boolean isNaviNightMode;
    public boolean isAutoLockCar = true;
    public boolean isNaviRefreshButtonEnable;
    public boolean isSettingMenuEnabled;
    public boolean isUserInnerVoiceEnabled = true;
    /**
     * Speed for emulated navigation, default 80; this class enforces no range and states no unit.
     */
    public int emulatorNaviSpeed = 80;
    public boolean showUIWidgets = true;

    public static NaviInitConfig defaultNaviInitConfig() {
        return new NaviInitConfig();
    }

    public NaviInitConfig setAutoLockCar(boolean autoLockCar) {
        isAutoLockCar = autoLockCar;
        return this;
    }

    public NaviInitConfig setCompassEnabled(boolean compassEnabled) {
        isCompassEnabled = compassEnabled;
        return this;
    }

    public NaviInitConfig setEmulatorNaviSpeed(int emulatorNaviSpeed) {
        this.emulatorNaviSpeed = emulatorNaviSpeed;
        return this;
    }

    public NaviInitConfig setNaviNightMode(boolean naviNightMode) {
        isNaviNightMode = naviNightMode;
        return this;
    }

    public NaviInitConfig setNaviRefreshButtonEnable(boolean naviRefreshButtonEnable) {
        isNaviRefreshButtonEnable = naviRefreshButtonEnable;
        return this;
    }

    public NaviInitConfig setSettingMenuEnabled(boolean settingMenuEnabled) {
        isSettingMenuEnabled = settingMenuEnabled;
        return this;
    }

    public NaviInitConfig setShowUIWidgets(boolean showUIWidgets) {
        this.showUIWidgets = showUIWidgets;
        return this;
    }

    public NaviInitConfig setUserInnerVoiceEnabled(boolean userInnerVoiceEnabled) {
        isUserInnerVoiceEnabled = userInnerVoiceEnabled;
        return this;
    }
}
