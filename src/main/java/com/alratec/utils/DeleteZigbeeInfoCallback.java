package com.alratec.utils;

import com.alratec.communication.sdk.WebSocketCmdCallBack;

class JSInterfaceNew$75$1 implements WebSocketCmdCallBack {
    public final JSInterfaceNew$75 this$1;

    public JSInterfaceNew$75$1(JSInterfaceNew$75 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onResponse(int code, Object data) {
        if (code == 0) {
            // The empty prefix adds nothing, so the page receives the response text itself.
            this.this$1.this$0.callbackWebView(this.this$1.val$id, "deleteZigbeeInfo", "" + data.toString());
            return;
        }
        this.this$1.this$0.callbackWebView(this.this$1.val$id, "deleteZigbeeInfo", "请求失败");
    }
}
