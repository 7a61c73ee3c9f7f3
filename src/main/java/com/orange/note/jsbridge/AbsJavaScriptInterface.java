package com.orange.note.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A handler of one page call: the bridge makes one per call, gives it an event id and the page,
 * lets it subscribe to native events (registerEvent), then runs doActionEvent.
 */
public abstract class AbsJavaScriptInterface {
    protected String eventId;
    protected WebView mWebView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    void attach(WebView webView, String eventId) {
        this.mWebView = webView;
        this.eventId = eventId;
    }

    /** Subscribes to the native events this handler passes on to the page. */
    public void registerEvent() {
    }

    public abstract void doActionEvent(Activity activity, WebView webView, String paramsJson, String callbackJs);

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /** Ends the handler's subscriptions when its page goes away. */
    public void unregisterEvent() {
        subscriptions.unsubscribe();
    }

    /** Calls the page's callback function with the result. */
    public void onCallback(WebView webView, String callbackJs, JSONObject result) {
        if (webView == null || callbackJs == null || callbackJs.isEmpty()) {
            return;
        }
        webView.evaluateJavascript("javascript:" + callbackJs + "(" + result + ")", null);
    }

    /** Calls window.LeixunJSBridge.&lt;funcName&gt;(event, data) in the page. */
    public void onCallback(WebView webView, String funcName, String event, JSONObject data) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("javascript:window.LeixunJSBridge." + funcName + "(" + event + "," + data + ")", null);
    }
}
