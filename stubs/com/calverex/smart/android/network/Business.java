package com.calverex.smart.android.network;

import com.calverex.smart.android.network.http.BusinessResponse;

/** Stand-in for the IoT platform's cloud request base: the answer listener of a request. */
public class Business {
    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }
}
