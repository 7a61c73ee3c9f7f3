package com.baidu.duer.view.webview;

/**
 * Gets the answer to a bridge call (a JSON value, or null).
 */
public interface ResponseCallback {
    void onResult(Object data);
}
