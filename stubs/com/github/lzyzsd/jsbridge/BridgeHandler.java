/*
 * Replacement for JsBridge (com.github.lzyzsd:jsbridge), which Maven Central does not serve; see
 * BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

/** Answers one kind of message the page sends with WebViewJavascriptBridge.callHandler. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
