package com.alratec.utils;

import com.alratec.communication.sdk.WebSocketCmdCallBack;

class JSInterfaceNew$73$1 implements WebSocketCmdCallBack {
    public final JSInterfaceNew$73 this$1;

    public JSInterfaceNew$73$1(JSInterfaceNew$73 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onResponse(int code, Object data) {
        if (code == 0) {
            // Data must be non-null when code is 0, because toString is called on it.
            this.this$1.this$0.callbackWebView(this.this$1.val$id, "getGadgetZigbeeInfo", data.toString());
            return;
        }
        this.this$1.this$0.callbackWebView(this.this$1.val$id, "getGadgetZigbeeInfo", "请求失败");
    }
}
