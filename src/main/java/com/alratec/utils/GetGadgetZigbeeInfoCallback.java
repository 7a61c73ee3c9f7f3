/*
 * Forwards the getGadgetZigbeeInfo result to the page under the task's id: code 0 sends the data's
 * toString text, and any other code sends a fixed failure message.
 */
package com.alratec.utils;

import com.alratec.communication.sdk.WebSocketCmdCallBack;

class GetGadgetZigbeeInfoCallback implements WebSocketCmdCallBack {
    public final GetGadgetZigbeeInfoTask task;

    public GetGadgetZigbeeInfoCallback(GetGadgetZigbeeInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(int code, Object data) {
        if (code == 0) {
            this.task.jsInterface.callbackWebView(this.task.id, "getGadgetZigbeeInfo", data.toString());
            return;
        }
        this.task.jsInterface.callbackWebView(this.task.id, "getGadgetZigbeeInfo", "请求失败");
    }
}
