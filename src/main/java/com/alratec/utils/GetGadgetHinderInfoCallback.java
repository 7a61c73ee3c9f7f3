/*
 * Turns the getGadgetHinderInfo reply into a string for the page under the task's id: on code 0
 * each list entry is serialized to JSON through the bridge's Gson, otherwise a fixed failure
 * message is sent.
 */
package com.alratec.utils;

import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.GadgetHinderInfo;

import java.util.ArrayList;
import java.util.Iterator;

class GetGadgetHinderInfoCallback implements WebSocketCmdCallBack<ArrayList<GadgetHinderInfo>> {
    public final GetGadgetHinderInfoTask task;

    public GetGadgetHinderInfoCallback(GetGadgetHinderInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(int code, ArrayList<GadgetHinderInfo> data) {
        String dataString;
        if (code == 0) {
            dataString = "";
            Iterator it = data.iterator();
            while (it.hasNext()) {
                // Every entry gets a trailing comma, so two entries yield {..},{.., } with a final
                // comma rather than a JSON array, and an empty list yields an empty string.
                dataString = dataString + this.task.jsInterface.gson.toJson((GadgetHinderInfo) it.next(), GadgetHinderInfo.class) + ",";
            }
            this.task.jsInterface.callbackWebView(this.task.id, "getGadgetHinderInfo", dataString);
            return;
        }
        this.task.jsInterface.callbackWebView(this.task.id, "getGadgetHinderInfo", "请求失败");
    }
}
