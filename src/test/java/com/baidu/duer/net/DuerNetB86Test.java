package com.baidu.duer.net;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.alratec.CloudTestApplication;
import com.alratec.communication.utils.MiscUtils;
import com.alratec.communication.utils.SSLUtils;

import com.baidu.duer.libcore.api.BaseApi;
import com.baidu.duer.libcore.api.BaseParser;
import com.baidu.duer.libcore.api.IResponse;
import com.baidu.duer.libcore.api.Status;
import com.baidu.duer.net.cache.NetCachManager;
import com.baidu.duer.net.config.NetConstant;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.smartmate.AppSession;
import com.baidu.duer.smartmate.out.BaiduOauthToken;
import com.baidu.duer.smartmate.out.DuerApi;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.out.OauthParam;
import com.baidu.duer.smartmate.out.Param;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Jobs B86 and B81 (token): the duer HTTP layer posts and gets through a local server, reports
 * errors by type, and the SDK exchanges an OAuth code for a token at the cloud its setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class DuerNetB86Test {
    private HttpServer server;
    private String base;

    /** A reply of the module's API: status and data. */
    public static class Reply implements IResponse {
        Status status;
        String data;

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public Object getTarget() {
            return data;
        }
    }

    /** An API of the module, as its screens would have. */
    static class EchoApi extends BaseApi {
        void post(Application app, String url, Map<String, String> params, NetResultCallBack<Object> cb) {
            requestPost(app, url, params, new BaseParser(Reply.class), cb);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int status = 200;
            if (path.equals("/echo")) {
                String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = ("{\"status\":{\"code\":0},\"data\":" + JSONObject.quote(sent) + "}").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/refuse")) {
                body = "{\"status\":{\"code\":7,\"msg\":\"bad\"}}".getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                body = "no".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        BaseApi.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object[] post(String path) {
        Object[] result = new Object[2];
        Map<String, String> params = new HashMap<>();
        params.put("q", "天气");
        new EchoApi().post(RuntimeEnvironment.getApplication(), base + path, params, new NetResultCallBack<Object>() {
            @Override
            public void doSuccess(int requestCode, boolean isCache, Object data) {
                result[0] = data;
            }

            @Override
            public void doError(int requestCode, int errorType) {
                result[1] = errorType;
            }
        });
        waitFor(() -> result[0] != null || result[1] != null);
        return result;
    }

    @Test
    public void formPostDeliversBody() {
        String body = (String) post("/echo")[0];
        assertTrue(body.contains("q=%E5%A4%A9%E6%B0%94"));
        assertTrue(body.contains("version="));
    }

    @Test
    public void errorsAreReportedByTypeAndStatus() {
        assertEquals(NetConstant.ErrorCode.TYPE_HTTP_CODE, post("/missing")[1]);
        assertEquals(7, post("/refuse")[1]);
    }

    @Test
    public void cachedReadStillRunsAfterAllRequestsAreCancelled() {
        NetCachManager.getInstance().putString("duer-cache-key", "晴天");
        NetTool.getInstance().cancelRequestAll("page");
        Object[] read = new Object[1];
        NetCachManager.getInstance().getSerial("page", "duer-cache-key", object -> read[0] = String.valueOf(object));
        waitFor(() -> read[0] != null);
        assertEquals("晴天", read[0]);
    }

    @Test
    public void oauthCodeIsExchangedForTokenAtTheCloudOfTheSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppSession.PREFS, Context.MODE_PRIVATE).edit()
                .putString(AppSession.KEY_API_HOST, MiscUtils.getServerUrl()).commit();
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .sslSocketFactory(SSLUtils.getSslContext(app).getSocketFactory(), SSLUtils.getTrustManager(app)).build());
        DuerSDK.initialize(app);
        Param param = new Param();
        OauthParam oauth = new OauthParam();
        oauth.setAppkey("app-key");
        param.setOauth(oauth);
        AppSession.getInstance().setParam(param);
        BaiduOauthToken token = (BaiduOauthToken) new DuerApi().getAccessTokenSelfTest(app, "code-9").getData();
        assertEquals("app-key", CloudTestApplication.cloud.duer.tokens.get(token.getAccessToken()));
    }
}
