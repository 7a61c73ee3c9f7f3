package com.calverex.smart.panel.reactnative.utils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;

/** Stand-in for the IoT platform's React Native panel helpers (not served). */
public final class TRCTCommonUtil {
    private TRCTCommonUtil() {
    }

    /** The JSON object as a map for JS: objects nested, other values as strings. */
    public static WritableMap parseToWritableMap(JSONObject json) {
        WritableMap map = Arguments.createMap();
        for (Map.Entry<String, Object> e : json.entrySet()) {
            Object v = e.getValue();
            if (v == null) {
                map.putNull(e.getKey());
            } else if (v instanceof Boolean) {
                map.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Integer) {
                map.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Number) {
                map.putDouble(e.getKey(), ((Number) v).doubleValue());
            } else if (v instanceof JSONObject) {
                map.putMap(e.getKey(), parseToWritableMap((JSONObject) v));
            } else {
                map.putString(e.getKey(), v.toString());
            }
        }
        return map;
    }

    /** Sends a device event to the panel's JS. */
    public static void sendEvent(ReactContext context, String eventName, WritableMap params) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
