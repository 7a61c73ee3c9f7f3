/*
 * Replacement for JsBridge (com.github.lzyzsd:jsbridge), which Maven Central does not serve; see
 * BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

/** Answers messages that name no registered handler with a fixed reply. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
