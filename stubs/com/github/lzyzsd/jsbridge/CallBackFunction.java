/*
 * Replacement for JsBridge (com.github.lzyzsd:jsbridge), which Maven Central does not serve; see
 * BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

/** Sends a handler's answer back to the page's callback. */
public interface CallBackFunction {
    void onCallBack(String data);
}
