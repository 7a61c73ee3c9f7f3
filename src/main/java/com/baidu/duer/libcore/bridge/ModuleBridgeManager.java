/*
 * Routes cross-module launches by name: bridges are registered into a map keyed by the string
 * their build() returns, either from a ModuleConfiguration class list (init) or from classes found
 * by scanning a package (findAllModuleBridge). intentTo looks up the bridge by the bundler's name
 * and asks it for an Intent for the target key. It then picks an activity, service or broadcast
 * IntentStack by the bundler's type and hands the Intent over. Service and broadcast stacks first
 * receive a connection, receiver and action from the bridge when it implements the matching
 * interface. Bridges must be registered before intentTo is called, or every lookup fails and only
 * logs.
 */
package com.baidu.duer.libcore.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.baidu.duer.libcore.bridge.intent.ActivityIntentStack;
import com.baidu.duer.libcore.bridge.intent.BroadCastIntentStack;
import com.baidu.duer.libcore.bridge.intent.IntentStack;
import com.baidu.duer.libcore.bridge.intent.ServiceIntentStack;
import com.baidu.duer.libcore.bridge.inter.BroadcastModuleBridge;
import com.baidu.duer.libcore.bridge.inter.ModuleBridge;
import com.baidu.duer.libcore.bridge.inter.ServiceModuleBridge;
import com.baidu.duer.libcore.bridge.model.ModuleBundler;
import com.baidu.duer.libcore.util.ClassUtil;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.libcore.util.DexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模块桥的管理类
 */
public class ModuleBridgeManager {

    private ModuleConfiguration mConfiguration;
    /**
     * Keyed by the bridge's build() result; the first bridge registered under a key keeps it and
     * later ones with the same key are dropped.
     */
    private Map<String, ModuleBridge> mBridgeMap = new HashMap<>();

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile ModuleBridgeManager mBridgeManager;

    private ModuleBridgeManager() {
    }

    public static ModuleBridgeManager getInstance() {
        if (mBridgeManager == null) {
            synchronized (ModuleBridgeManager.class) {
                // Checked again under the lock because two threads can both pass the outer check;
                // only the first one to get the lock creates the instance.
                if (mBridgeManager == null) {
                    mBridgeManager = new ModuleBridgeManager();
                }
            }
        }
        return mBridgeManager;
    }


    /**
     * 配置已经自定义的moduleBridge
     */
    public void init(ModuleConfiguration config) {
        if (config == null) {
            // Error, not an exception, so a caller's catch (Exception) does not swallow a missing
            // configuration.
            throw new Error("ModuleConfiguration is empty");
        }
        mConfiguration = config;
        List<Class<?>> list = config.getBridgeList();
        // Registration follows list order, so if two classes build the same key the one added to
        // the Builder first wins.
        for (Class<?> moduleBridge : list) {
            register(moduleBridge);
        }
    }


    private void register(Class<?> moduleClass) {
        try {
            // Needs an accessible no-argument constructor; if it is missing, the two catches below
            // log the failure and the class is skipped. The Error thrown for a non-bridge type is
            // not caught here and reaches the caller of init or findAllModuleBridge.
            Object clazz = moduleClass.newInstance();
            if (!(clazz instanceof ModuleBridge)) {
                throw new Error("moduleClass type is not instanceof ModuleBridge");
            }
            ModuleBridge moduleBridge = (ModuleBridge) clazz;
            String key = moduleBridge.build();
            // A null or empty key silently drops the bridge; for example, if bridges A then B both
            // return "music", only A is stored.
            if (!TextUtils.isEmpty(key) && !mBridgeMap.containsKey(key)) {
                mBridgeMap.put(key, moduleBridge);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * 模块桥供外部接入的接口，自动调起不同的module中的组件
     */
    public void intentTo(ModuleBundler moduleBundler) {
        // Each check below logs (except this first one) and returns, so a bad bundler never starts
        // anything.
        if (moduleBundler == null) {
            return;
        }
        String name = moduleBundler.getName();
        if (TextUtils.isEmpty(name)) {
            ConsoleLogger.printErrorInfo(ModuleBridgeManager.class, "intentTo   param name is empty");
            return;
        }
        ModuleBridge moduleBridge = find(name);
        if (moduleBridge == null) {
            ConsoleLogger.printErrorInfo(ModuleBridgeManager.class, "intentTo  the name with module can not find!!!");
            return;
        }
        String targetKey = moduleBundler.getTargetKey();
        if (TextUtils.isEmpty(targetKey)) {
            ConsoleLogger.printErrorInfo(ModuleBridgeManager.class, "intentTo  targetKey is empty!!!!");
            return;
        }
        Context context = moduleBundler.getSourceContext();
        if (context == null) {
            ConsoleLogger.printErrorInfo(ModuleBridgeManager.class, "intentTo  source Context is empty!!!!");
            return;
        }
        // A null Intent means the bridge has no mapping for this target key.
        Intent intent = moduleBridge.buildIntent(context, moduleBundler.getTargetKey(), moduleBundler.getBundle());
        if (intent == null) {
            ConsoleLogger.printErrorInfo(ModuleBridgeManager.class, "intentTo  can not find intent!!!!");
            return;
        }
        // A new stack is built on every call, so nothing set on it survives to the next call;
        // unregistering a receiver works only if the bridge returns the same receiver object it
        // returned for the register call.
        IntentStack intentStack = null;
        switch (moduleBundler.getType()) {
            case activity:
                intentStack = new ActivityIntentStack();
                break;
            case service:
                intentStack = new ServiceIntentStack();
                // A bridge that is not a ServiceModuleBridge leaves the connection unset;
                // ServiceIntentStack can still use a connection carried by the bundler itself.
                if (moduleBridge instanceof ServiceModuleBridge) {
                    ServiceConnection connection = ((ServiceModuleBridge) moduleBridge).getServiceConnection(moduleBundler.getTargetKey());
                    ((ServiceIntentStack) intentStack).setServiceConnection(connection);
                }
                break;
            case broadcast:
                intentStack = new BroadCastIntentStack();
                // Without a BroadcastModuleBridge, action and receiver stay null and a register
                // request ends in the stack's error log.
                if (moduleBridge instanceof BroadcastModuleBridge) {
                    BroadcastReceiver broadcastReceiver = ((BroadcastModuleBridge) moduleBridge).getBroadcastReceiver(moduleBundler.getTargetKey());
                    ((BroadCastIntentStack) intentStack).setBroadcastReceiver(broadcastReceiver);
                    String action = ((BroadcastModuleBridge) moduleBridge).getBroadCastAction(moduleBundler.getTargetKey());
                    ((BroadCastIntentStack) intentStack).setAction(action);
                }
                break;
        }
        // Still null only when the type matches none of the three cases, and then nothing is
        // launched.
        if (intentStack != null) {
            intentStack.intentTo(intent, moduleBundler);
        }
    }


    /**
     * 根据名字找到相对应的moduleBridge
     */
    private ModuleBridge find(String moduleName) {
        ModuleBridge moduleBridge = null;
        // An empty name returns null without logging here; an unknown name logs and also returns
        // null.
        if (!TextUtils.isEmpty(moduleName)) {
            if (!mBridgeMap.containsKey(moduleName)) {
                ConsoleLogger.printErrorInfo(ModuleBridgeManager.class, "can not find this module   ");
            } else {
                moduleBridge = mBridgeMap.get(moduleName);
            }
        }
        return moduleBridge;
    }


    /**
     * 找到所有的继承了ModuleBridge的子类
     */
    public void findAllModuleBridge(Context context, String packageName) {
        // With no package to scan, nothing is registered.
        if (TextUtils.isEmpty(packageName)) {
            ConsoleLogger.printVerboseInfo(ModuleBridgeManager.class, "packageName is empty!!!");
        } else {
            // Each class found is checked and registered in the order ClassUtil returns it,
            // alongside any bridges already added through init.
            List<Class> classes = ClassUtil.getAllClassByInterface(ModuleBridge.class, packageName);
            for (Class c : classes) {
                ConsoleLogger.printVerboseInfo(ModuleBridgeManager.class, "class which implement ModuleBride is " + c);
                judgeModuleBridge(c);
            }
        }

    }


    /**
     * 通过反射的形式，判断实现了ModuleBridge的类
     */
    private void judgeModuleBridge(Class c) {
        if (c != null) {
            // Confirms the interface before register instantiates the class, so classes that fail
            // this check are never constructed.
            boolean isImp = DexUtils.isImplementInterface(c, ModuleBridge.class);
            if (isImp) {
                ConsoleLogger.printVerboseInfo(ModuleBridgeManager.class, " " + c);
                register(c);
            }
        }
    }

}
