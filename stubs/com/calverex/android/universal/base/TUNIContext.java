package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mini-app container's context of one mini app (the container is not served
 * here): its Android context and page activity, the events sent to its pages, kept in order, and
 * the plugins its pages call. As the container does, a plugin is made for the mini app on the
 * first call of one of its APIs, from the table of the plugins the app ships, and the page's JSON
 * parameters become the API's parameter bean.
 */
public class TUNIContext {
    /** Plugin name -> class of the plugins the app ships. */
    private static final Map<String, String> PLUGINS = new HashMap<>();
    private final Context context;
    private final Activity activity;
    final List<Object[]> events = new ArrayList<>();
    private final Map<String, ThingBaseUniPlugin> plugins = new HashMap<>();

    static {
        PLUGINS.put("TUNIAudioManager", "com.calverex.smart.plugin.tuniaudiomanager.TUNIAudioManager");
        PLUGINS.put("TUNIDeviceMotionManager", "com.calverex.smart.plugin.tunidevicemotionmanager.TUNIDeviceMotionManager");
        PLUGINS.put("TUNIPayManager", "com.calverex.smart.plugin.tunipaymanager.TUNIPayManager");
        PLUGINS.put("TUNIPhoneBluetoothManager", "com.calverex.smart.plugin.tuniphonebluetoothmanager.TUNIPhoneBluetoothManager");
    }

    public TUNIContext(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The events sent to the pages: {name, data} each. */
    public List<Object[]> getEvents() {
        return events;
    }

    /** A page calls plugin.api(params); the answer comes through success or fail. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public synchronized void invoke(String plugin, String api, String params, ITUNIChannelCallback<ThingPluginResult> success,
                                    ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            ThingBaseUniPlugin instance = plugins.get(plugin);
            if (instance == null && PLUGINS.containsKey(plugin)) {
                instance = (ThingBaseUniPlugin) Class.forName(PLUGINS.get(plugin)).getConstructor(TUNIContext.class).newInstance(this);
                plugins.put(plugin, instance);
            }
            for (Method m : instance == null ? new Method[0] : instance.getClass().getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (m.getName().equals(api) && types.length >= 2 && types.length <= 3
                        && types[types.length - 1] == ITUNIChannelCallback.class && types[types.length - 2] == ITUNIChannelCallback.class) {
                    m.invoke(instance, types.length == 2 ? new Object[]{success, fail}
                            : new Object[]{JSON.parseObject(params == null ? "{}" : params, types[0]), success, fail});
                    return;
                }
            }
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "no API " + plugin + "." + api);
        } catch (InvocationTargetException e) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, String.valueOf(e.getCause()));
        } catch (ReflectiveOperationException | RuntimeException e) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, String.valueOf(e));
        }
    }

    /** The mini app closes: each of its plugins lets go of what it holds. */
    public synchronized void destroy() {
        for (ThingBaseUniPlugin plugin : plugins.values()) {
            plugin.onContainerDestroy();
        }
        plugins.clear();
    }
}
