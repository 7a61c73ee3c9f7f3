package com.lenovo.lsf.lenovoid.data;

import android.content.Context;

/**
 * Stand-in for the account SDK's store of account values (key, account, value), kept in the
 * "account_data_standin" preferences.
 */
public class AccountDataStore {
    private static final AccountDataStore instance = new AccountDataStore();

    public static AccountDataStore getInstance() {
        return instance;
    }

    public static void save(Context context, String key, String account, String value, String extra) {
        context.getApplicationContext().getSharedPreferences("account_data_standin", Context.MODE_PRIVATE).edit()
                .putString(key + "/" + account, value).apply();
    }

    public static String get(Context context, String key, String account) {
        return context.getApplicationContext().getSharedPreferences("account_data_standin", Context.MODE_PRIVATE)
                .getString(key + "/" + account, null);
    }
}
