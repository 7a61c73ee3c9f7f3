package com.calverex.smart.theme.dynamic.resource.core;

/** Stand-in for the IoT platform's dynamic theme resources: no dynamic theme here, no named colour. */
public final class ThingThemeRes {
    private ThingThemeRes() {
    }

    public static final class DynamicConfig {
        private DynamicConfig() {
        }

        public static Integer getColor(String name) {
            return null;
        }
    }
}
