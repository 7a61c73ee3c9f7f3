/*
 * Holds one parsed action from a linkage message: an action id and its parameter strings.
 * LinkageAction.actionFromString creates one per element of the "action" array and fills it
 * through fromString.
 */
package com.alratec.communication.sdk.message;

import com.alratec.communication.base.BaseInfo;

import org.json.JSONObject;

/**
 * 联动的动作对，用来包裹某条联动的动作
 */
public class LinkageActionPair extends BaseInfo{
    protected String action_id; // 动作ID
    protected String param[]; // 联动动作参数，意义与取值取决于action本身

    public LinkageActionPair() {
        super();
    }

    /**
     * Returns false when either key is missing or malformed. Because action_id is read first, a
     * missing "param" still leaves action_id set.
     */
    boolean fromString(JSONObject json) {
        boolean result = true;
        try {
            action_id = json.getString("action_id");
            param = array2String(json.getJSONArray("param"));
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public String getActionId() {
        return action_id;
    }

    public String[] getParam() {
        return param;
    }

    public void setActionId(String actionId) {
        this.action_id = actionId;
    }

    public void setParam(String[] param) {
        this.param = param;
    }
}
