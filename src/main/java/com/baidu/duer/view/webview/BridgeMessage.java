package com.baidu.duer.view.webview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

/**
 * One message between page and native side: a call (handler name, data, callback id) or an answer
 * (response id, response data).
 */
public class BridgeMessage {
    private String callbackId;
    private String responseId;
    private Object responseData;
    private Object data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public Object getResponseData() {
        return responseData;
    }

    public void setResponseData(Object responseData) {
        this.responseData = responseData;
    }

    public Object getData() {
        return data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    /** The message as a JSON object text, as the page's bridge reads it. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("callbackId", callbackId);
            json.putOpt("responseId", responseId);
            json.putOpt("responseData", responseData);
            json.putOpt("data", data);
            json.putOpt("handlerName", handlerName);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    /** The messages of the page's queue (a JSON array, or its text). */
    public static List<BridgeMessage> parseList(Object queue) throws JSONException {
        JSONArray array = queue instanceof JSONArray ? (JSONArray) queue
                : (JSONArray) new JSONTokener(String.valueOf(queue)).nextValue();
        List<BridgeMessage> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            BridgeMessage m = new BridgeMessage();
            m.callbackId = o.optString("callbackId", null);
            m.responseId = o.optString("responseId", null);
            m.responseData = o.opt("responseData");
            m.data = o.opt("data");
            m.handlerName = o.optString("handlerName", null);
            list.add(m);
        }
        return list;
    }
}
