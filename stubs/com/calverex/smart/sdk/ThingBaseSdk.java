package com.calverex.smart.sdk;

/** Stand-in for the IoT platform SDK's base: the account is a domestic one. */
public final class ThingBaseSdk {
    private ThingBaseSdk() {
    }

    public static boolean isForeignAccount() {
        return false;
    }
}
