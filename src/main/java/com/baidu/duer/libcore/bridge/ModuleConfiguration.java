/*
 * Collects bridge classes through a Builder and hands that list to ModuleBridgeManager.init, which
 * instantiates and registers them in insertion order.
 */
package com.baidu.duer.libcore.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块桥管理类的配置信息
 */
public class ModuleConfiguration {

    private Builder builder;

    public ModuleConfiguration(Builder builder) {
        this.builder = builder;
    }


    public List<Class<?>> getBridgeList() {
        return getBuilder().getBridgeList();
    }

    private Builder getBuilder() {
        // A null builder is replaced by an empty one, so getBridgeList returns an empty list
        // instead of null.
        if (builder == null) {
            builder = new Builder();
        }
        return builder;
    }

    public static class Builder {
        List<Class<?>> mBridgeList = new ArrayList<>();

        public Builder addModule(Class<?> moduleBridge) {
            // Adding the same class twice keeps one entry, so init registers it only once.
            if (!mBridgeList.contains(moduleBridge)) {
                mBridgeList.add(moduleBridge);
            }
            return this;
        }

        public List<Class<?>> getBridgeList() {
            return mBridgeList;
        }

        public ModuleConfiguration build() {
            return new ModuleConfiguration(this);
        }
    }
}
