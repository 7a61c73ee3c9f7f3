/*
 * Replacement for JsBridge (com.github.lzyzsd:jsbridge), which Maven Central does not serve; see
 * BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The bridge's WebViewClient: it takes the bridge's yy:// URLs (the page telling that messages wait,
 * and the page handing them over) and puts the bridge script into every page that finishes loading.
 * Any other URL is left to the WebView.
 */
public class BridgeWebViewClient extends WebViewClient {
    static final String SCHEME = "yy://";
    static final String RETURN_DATA = SCHEME + "return/";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(RETURN_DATA)) {
            webView.handlerReturnData(url);
            return true;
        } else if (url.startsWith(SCHEME)) {
            webView.flushMessageQueue();
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:" + BridgeWebView.BRIDGE_SCRIPT);
    }
}
