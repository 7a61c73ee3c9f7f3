/*
 * A React Native module that exposes the app theme to JS and pushes light or dark changes as they
 * happen. The constructor registers a callback with the theme service and registers the module for
 * host lifecycle events, and onHostDestroy unregisters the callback. readThemeData returns the
 * parsed theme config plus a computed "themeType" through callbacks. themeChanged emits the same 1
 * or 2 code as a device event.
 */
package com.calverex.smart.rnplugin.trctthememanager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.api.AbsThemeService;
import com.calverex.smart.theme.api.ThemeCallback;
import com.calverex.smart.theme.util.NightModeUtil;

import org.jetbrains.annotations.NotNull;

public class TRCTThemeManager extends ReactContextBaseJavaModule implements ITRCTThemeManagerSpec, LifecycleEventListener {

    public TRCTThemeManager(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        // Field initializers run before the rest of the constructor body, so themeCallback is
        // already set when it is registered here.
        addThemChangedListener();
        reactApplicationContext.addLifecycleEventListener(this);
    }

    // Theme types sent to JS: 1 = light, 2 = dark.
    private ThemeCallback themeCallback = new ThemeCallback() {
        @Override
        public void beforeViewUpdated(@NotNull Activity activity, boolean b) {

        }

        @Override
        public void onUiModeChanged(boolean isNightMode) {
            // For example, switching to night mode emits themeChanged with the value 2.
            if (isNightMode) {
                themeChanged(2);
            } else {
                themeChanged(1);
            }
        }
    };

    @Override
    public String getName() {
        return "TYRCTThemeManager";
    }

    @ReactMethod
    @Override
    public void readThemeData(Callback success, Callback error) {
        // Each failure path calls only error, and only if error was supplied. Missing context, a
        // missing success callback and an exception in getThemeMap each produce their own message.
        if (getReactApplicationContext() != null) {
            if (success == null) {
                if (error != null) {
                    error.invoke("success param is null ");
                }
                return;
            }
            try {
                // Any exception while parsing or converting the theme config is caught and passed
                // to error instead of reaching the bridge.
                success.invoke(getThemeMap());
            } catch (Exception e) {
                if (error != null) {
                    error.invoke("Exception Error:" + e.getMessage());
                }
            }

        } else {
            if (error != null) {
                error.invoke("ReactApplicationContext is null ");
            }
        }

    }

    @Override
    public void themeChanged(int mode) {
        if (getReactApplicationContext() != null) {
            // Emitted as a global device event carrying only the integer code, not the full theme
            // map.
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("themeChanged", mode);
        }
    }

    /**
     * Returns an empty map, with no themeType, when the config JSON parses to null. Otherwise
     * themeType follows the system setting when the app follows the system, and the app's own
     * setting when it does not. For example, if the app follows the system and the system is in
     * night mode, themeType is 2.
     */
    private WritableMap getThemeMap() {
        WritableMap writableMap = Arguments.createMap();
        JSONObject jsonObject = JSON.parseObject(ThingTheme.INSTANCE.getThemeConfigJson());
        if (jsonObject == null) {
            return writableMap;
        }
        writableMap = TRCTCommonUtil.parseToWritableMap(jsonObject);
        if (NightModeUtil.INSTANCE.isAppFollowSystemMode()) {
            writableMap.putInt("themeType", !NightModeUtil.INSTANCE.isSystemNightYesMode() ? 1 : 2);
        } else {
            if (NightModeUtil.INSTANCE.isAppNightYesMode()) {
                writableMap.putInt("themeType", 2);
            } else {
                writableMap.putInt("themeType", 1);
            }
        }
        return writableMap;
    }

    private void addThemChangedListener() {
        // When the service cannot be found, nothing is registered and JS never receives
        // themeChanged events.
        AbsThemeService absThemeService = (AbsThemeService) MicroContext.getServiceManager().findServiceByInterface(AbsThemeService.class.getName());
        if (null != absThemeService) {
            absThemeService.registerThemeCallback(themeCallback);
        }
    }

    public void removeThemChangedListener() {
        AbsThemeService absThemeService = (AbsThemeService) MicroContext.getServiceManager().findServiceByInterface(AbsThemeService.class.getName());
        if (null != absThemeService) {
            // The same callback instance is unregistered, so the service can match it against the
            // one added in the constructor.
            absThemeService.unregisterThemeCallback(themeCallback);
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        removeThemChangedListener();
    }
}
