/*
 * Wraps Lenovo ID SDK calls: a static account id holder, an account info lookup run off the main
 * thread, and a token refresh that stores a new token in DataPool and hands it to a callback. Both
 * calls request a service ticket for the same service host string.
 */
package com.alratec.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.AccountInfo;
import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.OnAuthenListener;
import com.lenovo.lsf.lenovoid.OnThirdLoginListener;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.utils.Logger;

public class LenovoIdUtils {
    public static long accountId;
    public static long getAccountId() {
        return accountId;
    }
    public static void setAccountId(long id) {
        accountId = id;
    }

    @SuppressLint("StaticFieldLeak")
    public void  loadAccountInfo(Context context, HttpCmdCallback<AccountInfo> listener) {
        // Fetches a service ticket and then account info in the background; onPostExecute reports
        // ret 0 when info came back, otherwise -1 with null info.
        new AsyncTask<Context, Void, AccountInfo>() {

            @Override
            public AccountInfo doInBackground(Context... contexts) {
                String ST = LenovoIDApi.getStData(contexts[0], "api.iot.example", true);
                return LenovoIDApi.getAccountInfo(contexts[0], ST, "api.iot.example");
            }

            @Override
            public void onPostExecute(AccountInfo accountInfo) {
                int ret = -1;
                if(accountInfo != null) {
                    ret = 0;

                }
                if(listener != null) {
                    listener.onResponse(accountInfo,  ret);
                }

            }
        }.execute(context);
    }

    //刷新联想ID返回的token
    //Refresh Lenovo ID returned token
    public void refreshToken(Context ctx, RefreshToeknCallback refreshToeknCallback) {
        // Saves a non-empty token on success and logs otherwise, but forwards data to the callback
        // in every case, so it may receive null or an empty string.
        OnAuthenListener onAuthenListener = new OnAuthenListener() {

            @Override
            public void onFinished(boolean ret, String data) {
                if (ret) {
                    if (data != null && !data.equals("")) {
                        DataPool.saveLenovoToken(data);
                    } else {
                        Logger.e("***LenovoIdToken***refreshLenovoToken-data:" + data);
                    }
                } else {
                    Logger.e("***LenovoIdToken***refreshLenovoToken-ret:" + ret + ",data:" + data);
                }
                if(refreshToeknCallback != null) {
                    refreshToeknCallback.onTokenUpdate(data);
                }
                else
                    Logger.e("***LenovoIdToken***refreshLenovoToken-refreshToeknCallback is null");
            }
        };
        OnThirdLoginListener thirdLoginListener = new OnThirdLoginListener() {

            // The third-party platform choice is ignored.
            @Override
            public void chooseThridPlatform(String username) {

            }
        };
        // Only an online login status starts the refresh; otherwise nothing runs and the callback
        // is never called.
        if (LenovoIDApi.getStatus(ctx.getApplicationContext()).equals(LOGIN_STATUS.ONLINE)) {
            LenovoIDApi.getStData(ctx, "api.iot.example", onAuthenListener, true, thirdLoginListener);
        }
    }
}
