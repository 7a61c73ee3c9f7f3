package com.alratec.utils;

import com.alratec.communication.sdk.message.LinkageInfo;

/**
 * Hands a scene from one screen to the next without an Intent: the scene picked to be switched
 * on or off by another scene's action (SwitchSceneActivity to SwitchSceneOpenAndCloseActivity).
 */
public class AppBundleUtils {
    private static LinkageInfo linkageInfo;

    /** The scene handed on; null when none was picked. */
    public static LinkageInfo getLinkageInfo() {
        return linkageInfo;
    }

    public static void setLinkageInfo(LinkageInfo info) {
        linkageInfo = info;
    }
}
