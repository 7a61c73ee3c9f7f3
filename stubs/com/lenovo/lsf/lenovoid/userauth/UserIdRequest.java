package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

import com.lenovo.lsf.lenovoid.api.AccountApi;
import com.lenovo.lsf.lenovoid.api.AccountResult;

/**
 * Stand-in for the account service's user-id request: the local account's id, or an error code
 * when signed out.
 */
class UserIdRequest {
    static AccountResult request(Context context, String busiid, String deviceid) {
        return AccountApi.queryAccountInfo(context, busiid, null);
    }
}
