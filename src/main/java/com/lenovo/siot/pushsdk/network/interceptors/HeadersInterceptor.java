/*
 * Gives every outgoing OkHttp request the User-Agent string held in NetWorkService, then passes it
 * down the chain. The static prepareRequest reads only the chain's current request and returns a
 * rebuilt copy, so intercept just forwards that copy to chain.proceed.
 */
package com.lenovo.siot.pushsdk.network.interceptors;

import com.lenovo.siot.pushsdk.network.NetWorkService;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class HeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = prepareRequest(chain);
        return chain.proceed(request);
    }

    public static Request prepareRequest(Chain chain) {
        Request.Builder headersBuilder;
        headersBuilder = chain.request()
                .newBuilder();
        HashMap<String, String> mHeadersMap = new HashMap<>();
        // header() replaces any User-Agent already on the request, so the request ends up with
        // exactly one such header.
        headersBuilder.header("User-Agent", NetWorkService.userAgent);
        // The collected header map is not applied to the request
        Request headRequest = headersBuilder.build() ;
        if (!(headRequest.body() instanceof FormBody) && headRequest.body() instanceof MultipartBody) {
            mHeadersMap.put("Content-Type", "multipart/form-data");
        }

        // The returned request is built from the same builder, so it carries the User-Agent set
        // above.
        return  headersBuilder.build();
    }

}
