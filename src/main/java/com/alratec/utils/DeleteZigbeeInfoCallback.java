/*
 * Forwards a deleteZigbeeInfo command result to the page under the task's id: code 0 sends the
 * data's text, and any other code sends a fixed failure message.
 */
package com.alratec.utils;

import com.alratec.communication.sdk.WebSocketCmdCallBack;

class DeleteZigbeeInfoCallback implements WebSocketCmdCallBack {
    public final DeleteZigbeeInfoTask task;

    public DeleteZigbeeInfoCallback(DeleteZigbeeInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(int code, Object data) {
        if (code == 0) {
            this.task.jsInterface.callbackWebView(this.task.id, "deleteZigbeeInfo", "" + data.toString());
            return;
        }
        this.task.jsInterface.callbackWebView(this.task.id, "deleteZigbeeInfo", "请求失败");
    }
}
