/*
 * Holds one gadget action read from a JSON object: its id, its description and an ifttt_action
 * flag, plus the inherited value type, range flag and value lists taken from the nested values
 * object.
 */
package com.alratec.communication.sdk.message;

import java.io.Serializable;

import org.json.JSONObject;

public class GadgetActionDescription extends GadgetAttrActionParam implements Serializable {
    private String action_id;
    private String description;
    private boolean ifttt_action;

    /**
     * Does nothing unless the type tag matches. If action_id, description or ifttt_action is
     * missing, parsing stops there. A bad values object only leaves the inherited fields unset.
     */
    protected void fromString(Object obj, String type) {
        if ((obj == null) || (!("GadgetActionDescription".equals(type)))) {
            return;
        }
        try {
            JSONObject jsonobj = (JSONObject) obj;
            action_id = jsonobj.getString("action_id");
            description = jsonobj.getString("description");
            ifttt_action = jsonobj.getBoolean("ifttt_action");
            try {
                JSONObject values_obj = jsonobj.getJSONObject("values");
                readAttrActionParam(values_obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return action_id;
    }

    public boolean isIftttAction() {
        return ifttt_action;
    }

}
