package com.calverex.smart.panel.reactnative;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calverex.smart.rnplugin.trctswitch.TRCTSwitch;
import com.calverex.smart.rnplugin.trctsysutilsmanager.TRCTSysUtilsManager;
import com.calverex.smart.rnplugin.trctthememanager.TRCTThemeManager;
import com.calverex.smart.rnplugin.trctthingcameraplayer.TRCTThingCameraPlayer;
import com.calverex.smart.rnplugin.trctthirdmusiccontrol.TRCTThirdMusicControl;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.MemoryPressure;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the IoT platform's React Native panel container (not served; the JS engine that
 * runs a panel's bundle cannot run here). Its package names the rnplugin native modules and view
 * managers, as the container registers them, in a React context whose JS side is this host: JS
 * calls a module's method or sets a view's props by name, and what native code sends to JS is
 * kept in {@link #sentToJs}. The context's queues are the main thread.
 */
public class RNPanelHost implements ReactPackage, InvocationHandler {
    public final List<String> sentToJs = new ArrayList<>();
    public final ReactApplicationContext context;
    private final Activity activity;
    private final List<NativeModule> modules;
    private final List<ViewManager> viewManagers;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int lastTag = 1;

    public RNPanelHost(Activity activity) {
        this.activity = activity;
        context = new ReactApplicationContext(activity.getApplicationContext());
        context.initializeWithInstance(new JsSide());
        modules = createNativeModules(context);
        viewManagers = createViewManagers(context);
        context.onResume(activity);
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(new TRCTSysUtilsManager(reactContext), new TRCTThemeManager(reactContext),
                new TRCTThirdMusicControl(reactContext));
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.asList(new TRCTSwitch(), new TRCTThingCameraPlayer());
    }

    /** JS calls the module's {@code @ReactMethod} of that name. */
    public void call(String module, String method, Object... args) throws Exception {
        for (NativeModule m : modules) {
            if (!m.getName().equals(module)) continue;
            for (Method x : m.getClass().getDeclaredMethods()) {
                if (x.getName().equals(method) && x.isAnnotationPresent(ReactMethod.class)) {
                    x.invoke(m, args);
                    return;
                }
            }
        }
        throw new IllegalArgumentException(module + "." + method);
    }

    /** JS shows a view of that name in the panel with these props; its id is its React tag. */
    @SuppressWarnings("unchecked")
    public View createView(String name, ReadableMap props) {
        for (ViewManager manager : viewManagers) {
            if (!manager.getName().equals(name)) continue;
            View view = manager.createView(new ThemedReactContext(context, activity), null);
            view.setId(++lastTag);
            manager.updateProperties(view, new ReactStylesDiffMap(props));
            return view;
        }
        throw new IllegalArgumentException(name);
    }

    /** The panel closes. */
    public void destroy() {
        context.onPause();
        context.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this);
    }

    /** Native code's calls to JS modules are kept; the queues run on the main thread. */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (JavaScriptModule.class.isAssignableFrom(method.getDeclaringClass())) {
            sentToJs.add(method.getDeclaringClass().getSimpleName() + "." + method.getName() + Arrays.toString(args));
            return null;
        }
        switch (method.getName()) {
            case "getUIQueueThread":
            case "getNativeModulesQueueThread":
            case "getJSQueueThread":
                return proxy(MessageQueueThread.class);
            case "runOnQueue":
                main.post((Runnable) args[0]);
                return null;
            case "isOnThread":
                return Looper.myLooper() == Looper.getMainLooper();
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                return method.getDeclaringClass().getSimpleName();
        }
    }

    /** The bridge to the panel's JS. */
    private class JsSide implements CatalystInstance {
        @Override public void runJSBundle() { }
        @Override public void invokeCallback(int callbackID, NativeArray arguments) { }
        @Override public void destroy() { }
        @Override public boolean isDestroyed() { return false; }
        @Override public void initialize() { }
        @Override public ReactQueueConfiguration getReactQueueConfiguration() { return proxy(ReactQueueConfiguration.class); }
        @Override public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) { return proxy(jsInterface); }

        @Override
        public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
            for (NativeModule m : modules) if (nativeModuleInterface.isInstance(m)) return nativeModuleInterface.cast(m);
            return null;
        }

        @Override public Collection<NativeModule> getNativeModules() { return modules; }
        @Override public void handleMemoryPressure(MemoryPressure level) { }
        @Override public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) { }
        @Override public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) { }
        @Override public boolean supportsProfiling() { return false; }
        @Override public void startProfiler(String title) { }
        @Override public void stopProfiler(String title, String filename) { }
        @Override public void setGlobalVariable(String propName, String jsonValue) { }
    }
}
