package com.baidu.duer.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job B91: a page calls a native handler over the bridge and gets its answer back.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewB91Test {

    @Test
    public void pageCallsHandlerAndGetsAnswer() {
        BridgeWebView view = new BridgeWebView(RuntimeEnvironment.getApplication());
        List<Object> received = new ArrayList<>();
        view.registerHandler("getVersion", (name, data, callback) -> {
            received.add(data);
            callback.onResult("1.0");
        });
        BridgeWebView.BridgeWebViewClient client = view.getWebViewClient();
        client.onPageFinished(view, "http://127.0.0.1/page.html");
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:(function () {"));

        assertTrue(client.shouldOverrideUrlLoading(view, "yy://__QUEUE_MESSAGE__/"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(view).getLastLoadedUrl());

        String queue = "[{\"handlerName\":\"getVersion\",\"data\":\"app\",\"callbackId\":\"cb_1\"}]";
        assertTrue(client.shouldOverrideUrlLoading(view, "yy://return/_fetchQueue/" + Uri.encode(queue)));
        assertEquals(List.of("app"), received);
        String answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative({"));
        assertTrue(answer.contains("\"responseId\":\"cb_1\""));
        assertTrue(answer.contains("\"responseData\":\"1.0\""));
    }
}
