/*
 * Gives SDK callers the server address and JSON string builders by passing each call straight to
 * MiscUtils or Class2String.
 */
package com.alratec.communication.sdk;

import com.alratec.communication.utils.Class2String;
import com.alratec.communication.utils.MiscUtils;

public class SDKUtil {
    public static String getServerAddress() {
        return MiscUtils.getServerAddr();
    }

    public static String makeJsonString(String key, String val, String id) {
        return Class2String.makeJsonString(key, val, id);
    }

    /**
     * The key, the values and the id are passed through untouched. The result comes entirely from
     * Class2String.
     */
    public static String makeJsonString(String key, String[] val, String id) {
        return Class2String.makeJsonString(key, val, id);
    }

    public static String makeJsonStringForUrl(String key, String[] val, String id) {
        return Class2String.makeJsonStringForUrl(key, val, id);
    }

}
