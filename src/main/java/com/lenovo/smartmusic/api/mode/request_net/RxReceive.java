package com.lenovo.smartmusic.api.mode.request_net;

import android.os.Handler;
import android.os.Looper;

import com.alratec.base.BaseApplication;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.utils.MiscUtils;
import com.alratec.communication.utils.SSLUtils;
import com.google.gson.Gson;
import com.lenovo.smartmusic.api.mode.SCallBack;
import com.lenovo.smartmusic.api.utils.Constants;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to the music cloud (a path of {@link Constants} under the app's server address):
 * submitGet / submitPost describe it, result sends it and hands the reply, decoded into the given
 * class, to the callback on the main thread. The flag the callers pass names the request for
 * them; the request does not depend on it.
 */
public class RxReceive<T> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;
    private static final Gson gson = new Gson();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private String url;
    private String body;
    private Type type;

    public <E> RxReceive<E> submitGet(String url, Class<E> cls, int flag) {
        return submitGet(url, (Type) cls, flag);
    }

    /** A GET whose reply is decoded into the given type (a generic bean). */
    public <E> RxReceive<E> submitGet(String url, Type type, int flag) {
        RxReceive<E> r = new RxReceive<>();
        r.url = url;
        r.type = type;
        return r;
    }

    /** A POST of the parameters as a JSON object. */
    public <E> RxReceive<E> submitPost(String url, Map<String, Object> param, int flag, Class<E> cls) {
        RxReceive<E> r = new RxReceive<>();
        r.url = url;
        r.type = cls;
        r.body = gson.toJson(param);
        return r;
    }

    public RxReceive<T> result(final SCallBack<T> callBack) {
        callBack.preRequest();
        Request.Builder rb = new Request.Builder().url("https://" + MiscUtils.getServerAddr() + url)
                .header("domain-id", Constants.getDomainId());
        String sid = DataPool.getSessionId();
        if (sid != null) {
            rb.header("x-session-id", sid);
        }
        if (body != null) {
            rb.post(RequestBody.create(body, JSON));
        }
        callBack.requesting();
        client().newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    callBack.timeOut();
                    callBack.complete();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                T value = null;
                String err = null;
                try {
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        value = gson.fromJson(text, type);
                    } else {
                        err = "HTTP " + response.code();
                    }
                } catch (Exception e) {
                    err = String.valueOf(e.getMessage());
                } finally {
                    response.close();
                }
                final T result = value;
                final String error = err;
                main.post(() -> {
                    if (error == null) {
                        callBack.result(result);
                    } else {
                        callBack.error(error);
                    }
                    callBack.complete();
                });
            }
        });
        return this;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);
            try {
                b.sslSocketFactory(SSLUtils.getSslContext(BaseApplication.getAppContext()).getSocketFactory(),
                        SSLUtils.getTrustManager(BaseApplication.getAppContext()));
            } catch (Exception e) {
                // without the cloud's certificate the requests fail and report no answer
            }
            client = b.build();
        }
        return client;
    }
}
