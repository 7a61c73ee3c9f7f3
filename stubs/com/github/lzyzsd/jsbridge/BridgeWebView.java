/*
 * Replacement for JsBridge (com.github.lzyzsd:jsbridge), which Maven Central does not serve. A
 * WebView whose pages call native handlers by name with WebViewJavascriptBridge.callHandler(name,
 * data, callback) (or send(data, callback) for the default handler) and get the handler's answer in
 * their callback. Messages travel as in the library: the page queues them and loads
 * yy://__QUEUE_MESSAGE__/, the WebView fetches the queue, which comes back as
 * yy://return/_fetchQueue/<json>, and answers go to WebViewJavascriptBridge._handleMessageFromNative.
 * The members are those the screens call.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A WebView with a JavaScript-to-Java message bridge. */
public class BridgeWebView extends WebView {
    /** The page side of the bridge, put into each page when it has loaded. */
    static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],callbacks={},handlers={},uid=1,frame=document.createElement('iframe');"
            + "frame.style.display='none';document.documentElement.appendChild(frame);"
            + "function post(m,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + "queue.push(m);frame.src='yy://__QUEUE_MESSAGE__/';}"
            + "window.WebViewJavascriptBridge={init:function(h){},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];frame.src='yy://return/_fetchQueue/'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(j){var m=JSON.parse(j);var cb=callbacks[m.responseId];"
            + "if(cb){delete callbacks[m.responseId];cb(m.responseData);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** The handler for messages that name no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Lets the page call handler under name; a later registration under the same name replaces it. */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    /** Asks the page for its queued messages. */
    void flushMessageQueue() {
        loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
    }

    /** Runs the handler of each message in yy://return/_fetchQueue/<json>. */
    void handlerReturnData(String url) {
        String prefix = BridgeWebViewClient.RETURN_DATA + "_fetchQueue/";
        if (!url.startsWith(prefix)) {
            return;
        }
        JSONArray messages;
        try {
            messages = new JSONArray(Uri.decode(url.substring(prefix.length())));
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.optJSONObject(i);
            if (m == null) {
                continue;
            }
            final String callbackId = m.optString("callbackId", null);
            CallBackFunction answer = callbackId == null ? data -> { } : data -> sendResponse(callbackId, data);
            BridgeHandler handler = m.has("handlerName") ? handlers.get(m.optString("handlerName")) : defaultHandler;
            if (handler == null) {
                handler = defaultHandler;
            }
            if (handler != null) {
                Object data = m.opt("data");
                handler.handler(data == null || data == JSONObject.NULL ? null : data.toString(), answer);
            }
        }
    }

    private void sendResponse(String callbackId, String data) {
        JSONObject response = new JSONObject();
        try {
            response.put("responseId", callbackId);
            response.put("responseData", data);
        } catch (JSONException e) {
            return;
        }
        String json = response.toString().replace("\\", "\\\\").replace("'", "\\'");
        post(() -> loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');"));
    }
}
