package com.baidu.duer.view.webview;

/**
 * Native side of a bridge handler the page calls by name; answers through the callback.
 */
public interface NativeHandler {
    void handle(String handlerName, Object data, ResponseCallback responseCallback);
}
