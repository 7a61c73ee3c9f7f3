package com.calverex.sdk.user.api;

import com.calverex.smart.android.user.bean.User;

/** Stand-in for the IoT platform SDK's user plugin: the signed-in platform user. */
public interface IThingUserAggregationPlugin {
    UserCoreManager getUserCoreManager();

    interface UserCoreManager {
        User getUser();
    }
}
