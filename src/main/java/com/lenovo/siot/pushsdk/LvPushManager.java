package com.lenovo.siot.pushsdk;

import android.content.Context;

/**
 * Push SDK entry: keeps the application context the channels register with and the register id
 * a ROM push channel hands back.
 */
public class LvPushManager {
    private static final String PREFS = "lv_push_sdk";
    private static final String KEY_ROM_PUSH_ID = "rom_push_id";

    public static Context context;

    /**
     * Starts the SDK in the app: keeps its context and registers each ROM push channel given.
     */
    public static void init(Context appContext, LvPushDelegate... delegates) {
        context = appContext.getApplicationContext();
        for (LvPushDelegate delegate : delegates) {
            delegate.initPush();
        }
    }

    /**
     * Keeps the ROM channel's register id so it can be reported with the device's push binding.
     */
    public static void registRomPushId(String registerId) {
        LogUploadHelper.savePushMessages("rom push id:" + registerId);
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_ROM_PUSH_ID, registerId).apply();
        }
    }
}
