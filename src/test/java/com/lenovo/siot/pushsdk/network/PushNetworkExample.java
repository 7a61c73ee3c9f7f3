package com.lenovo.siot.pushsdk.network;

import android.app.Application;

import com.alratec.communication.utils.MiscUtils;
import com.alratec.communication.utils.SSLUtils;
import com.lenovo.siot.pushsdk.network.interceptors.HeadersInterceptor;
import com.lenovo.siot.pushsdk.network.interceptors.LogInterceptor;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The host's part of the push SDK's HTTP interceptors (README): an OkHttp client with the SDK's
 * header and log interceptors, the host's log adapter on the SDK's logger, sends a request to the
 * cloud stand-in (no push server here: the app's privacy-version query). Prints the push log and
 * the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNetworkExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {
                System.out.println(tag + ": " + message);
            }
        });
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SSLUtils.getSslContext(app).getSocketFactory(), SSLUtils.getTrustManager(app))
                .addInterceptor(new HeadersInterceptor())
                .addInterceptor(new LogInterceptor())
                .build();
        Request request = new Request.Builder().url(MiscUtils.getServerUrl() + "/privacy/version")
                .post(RequestBody.create("{}", MediaType.get("application/json; charset=utf-8"))).build();
        try (Response response = client.newCall(request).execute()) {
            System.out.println("answer: " + response.code() + " " + response.body().string());
        }
        Logger.clearLogAdapters();
    }
}
