package com.baidu.duer.view.webview;

import org.json.JSONObject;

/**
 * A call of the page to a native function: handler, data, where to answer, the function's
 * permission entry and permission level, and the page it came from.
 */
public class NativeMessage {
    private String handlerName;
    private Object data;
    private ResponseCallback callback;
    private JSONObject raw;
    private int permission;
    private String url;

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setRaw(JSONObject raw) {
        this.raw = raw;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
