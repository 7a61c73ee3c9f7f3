// Stand-in for the OPPO HeyTap push SDK's HeytapPushManager: no push service behind it; register
// hands back a local register id and nothing is ever delivered.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static String registerId = "";

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        registerId = "local-" + appKey;
        if (callback != null) {
            callback.onRegister(0, registerId, context.getPackageName(), null);
        }
    }

    public static String getRegisterID() {
        return registerId;
    }
}
