package com.orange.note.net;

import com.alratec.base.BaseApplication;
import com.alratec.communication.utils.SSLUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orange.note.common.GlobalSettings;
import com.orange.note.common.app.AppConstant;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Retrofit interfaces of the notes service, reached at the address of the "base_url" setting
 * (AppConstant.BASE_URL when unset). Replies are JSON read with Gson; calls are RxJava 1
 * observables running on the I/O threads.
 */
public final class NetService {
    /** The setting that names the notes service's address. */
    public static final String BASE_URL_KEY = "base_url";

    private static Retrofit retrofit;
    private static String baseUrl;

    private NetService() {
    }

    public static synchronized <T> T create(Class<T> service) {
        String setting = GlobalSettings.getString(BASE_URL_KEY);
        String url = (setting == null || setting.isEmpty() ? AppConstant.BASE_URL : setting) + "/";
        if (retrofit == null || !url.equals(baseUrl)) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);
            try {
                client.sslSocketFactory(SSLUtils.getSslContext(BaseApplication.getAppContext()).getSocketFactory(),
                        SSLUtils.getTrustManager(BaseApplication.getAppContext()));
            } catch (Exception ignored) {
                // no certificate of our own: the platform's trust applies
            }
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client.build())
                    .addConverterFactory(new GsonConverters(new Gson()))
                    .addCallAdapterFactory(new RxCallAdapters())
                    .build();
        }
        return retrofit.create(service);
    }

    /** Reads reply bodies as JSON of the declared type. */
    static final class GsonConverters extends Converter.Factory {
        private final Gson gson;

        GsonConverters(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        return gson.fromJson(value.charStream(), TypeToken.get(type).getType());
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }

    /** Makes calls returning rx.Observable&lt;T&gt; give the reply body, or fail on HTTP errors. */
    static final class RxCallAdapters extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<?>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public Observable<?> adapt(final Call<Object> call) {
                    return Observable.fromCallable(new java.util.concurrent.Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            Response<Object> response = call.clone().execute();
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            return response.body();
                        }
                    }).subscribeOn(Schedulers.io());
                }
            };
        }
    }
}
