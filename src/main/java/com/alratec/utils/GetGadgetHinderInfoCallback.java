package com.alratec.utils;

import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.GadgetHinderInfo;

import java.util.ArrayList;
import java.util.Iterator;

class JSInterfaceNew$71$1 implements WebSocketCmdCallBack<ArrayList<GadgetHinderInfo>> {
    public final JSInterfaceNew$71 this$1;

    public JSInterfaceNew$71$1(JSInterfaceNew$71 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onResponse(int code, ArrayList<GadgetHinderInfo> data) {
        String dataString;
        if (code == 0) {
            dataString = "";
            Iterator it = data.iterator();
            while (it.hasNext()) {
                // Each item is serialized and followed by a comma, so two items give
                // "{...},{...}," with a trailing comma, and an empty list yields an empty result.
                dataString = dataString + this.this$1.this$0.gson.toJson((GadgetHinderInfo) it.next(), GadgetHinderInfo.class) + ",";
            }
            this.this$1.this$0.callbackWebView(this.this$1.val$id, "getGadgetHinderInfo", dataString);
            return;
        }
        // Any nonzero code sends the fixed failure text under the same method name.
        this.this$1.this$0.callbackWebView(this.this$1.val$id, "getGadgetHinderInfo", "请求失败");
    }
}
