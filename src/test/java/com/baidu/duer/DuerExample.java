package com.baidu.duer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alratec.communication.utils.MiscUtils;
import com.alratec.communication.utils.SSLUtils;
import com.baidu.duer.smartmate.AppSession;
import com.baidu.duer.smartmate.DuerWebActivity;
import com.baidu.duer.smartmate.out.BaiduOauthToken;
import com.baidu.duer.smartmate.out.Callback;
import com.baidu.duer.smartmate.out.DuerApi;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.out.Param;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The host app's part of the duer SDK (README): points the SDK at the voice cloud (the cloud
 * stand-in) with the host's HTTP client, initialises it, exchanges the user's authorization code
 * for a token and opens the duer home with it. Prints the home screen's title and page.
 */
@RunWith(RobolectricTestRunner.class)
public class DuerExample {
    private static final String PARAM = "{\"speakerId\":\"sp1\",\"thirdId\":\"u1\",\"title\":\"小度音箱\","
            + "\"duer\":{\"clientId\":\"c1\",\"clientSecret\":\"s1\"},\"oauth\":{\"appkey\":\"octopus\",\"directurl\":\"octopus://oauth\"}}";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppSession.PREFS, Context.MODE_PRIVATE).edit()
                .putString(AppSession.KEY_API_HOST, MiscUtils.getServerUrl()).commit();
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SSLUtils.getSslContext(app).getSocketFactory(), SSLUtils.getTrustManager(app)).build();
        OkHttpUtils.initClient(client);
        DuerSDK.initialize(app);

        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Param param = DuerSDK.setDuerParam(host.get(), PARAM);
        BaiduOauthToken token = (BaiduOauthToken) new DuerApi().getAccessTokenSelfTest(app, "code-of-the-consent-page").getData();
        param.setAccessToken(token.getAccessToken());
        DuerSDK.intentToDuerHome(host.get(), new Gson().toJson(param), new Callback() {
        });

        Intent started = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<DuerWebActivity> home = Robolectric.buildActivity(DuerWebActivity.class, started).setup();
        WebView page = (WebView) ((ViewGroup) home.get().findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        System.out.println("== " + home.get().getClass().getName() + ": " + home.get().getTitle());
        System.out.println(url);
        try (Response shown = client.newCall(new Request.Builder().url(url).build()).execute()) {
            System.out.println(shown.body().string());
        }
        home.pause().stop().destroy();
        host.pause().stop().destroy();
    }
}
