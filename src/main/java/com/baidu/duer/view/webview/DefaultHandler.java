package com.baidu.duer.view.webview;

/**
 * Handler for page messages that name no handler: answers with no data.
 */
public class DefaultHandler implements NativeHandler {

    @Override
    public void handle(String handlerName, Object data, ResponseCallback responseCallback) {
        if (responseCallback != null) {
            responseCallback.onResult(null);
        }
    }
}
