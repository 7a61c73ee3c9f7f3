// Stand-in for the ad SDK: material types of a native ad.
package com.lenovo.sdk.listener;

public enum LenovoMaterialType {
    UNKNOWN, SINGLE_IMG, GROUP_IMG, VIDEO
}
