package com.alratec.message;

/**
 * Values that one screen hands to the next it opens, kept in memory: a common string (a URL, a
 * field's current value or an id), the gadget whose pages are open, and the speaker that plays.
 */
public class BundleUtils {
    private static String commonString;
    private static String gadgetIdCurrent;
    private static String defaultPlayGid;
    private static String currentPlayGid;
    private static String currentPlayGadgetTypeId;

    public static void setCommonString(String value) {
        commonString = value;
    }

    /** The common string, or defValue when none was set. */
    public static String getCommonString(String defValue) {
        return commonString == null ? defValue : commonString;
    }

    public static void setGadgetIdCurrent(String gadgetId) {
        gadgetIdCurrent = gadgetId;
    }

    public static String getGadgetIdCurrent() {
        return gadgetIdCurrent;
    }

    /** The speaker the account plays on by default (from the cloud's setting). */
    public static void setDefaultPlayDeviceId(String gid) {
        defaultPlayGid = gid;
    }

    public static String getDefaultPlayGid() {
        return defaultPlayGid;
    }

    /** Sets the speaker whose page is open. */
    public static void setCurrentPlayGid(String gid) {
        currentPlayGid = gid;
    }

    /** Sets the gadget type of the speaker whose page is open. */
    public static void setCurrentPlayGadgetTypeId(String gadgetTypeId) {
        currentPlayGadgetTypeId = gadgetTypeId;
    }

    /** The speaker whose page is open, else the default speaker. */
    public static String getCurrentPlayGid() {
        return currentPlayGid == null || currentPlayGid.isEmpty() ? defaultPlayGid : currentPlayGid;
    }
}
