/*
 * Holds one gadget attribute read from JSON: its id, description, view type, ifttt_attr flag and
 * push flag, plus inherited value constraints filled from the nested values object.
 */
package com.alratec.communication.sdk.message;

import java.io.Serializable;

import org.json.JSONObject;

public class GadgetAttributeDescription extends GadgetAttrActionParam implements Serializable {
    private String attribute_id;
    private String description;
    private String attribute_view_type;
    private boolean push_msg_flag;
    private boolean ifttt_attr;

    /**
     * Ignores input unless the type tag matches. attribute_view_type is optional and becomes an
     * empty string when absent. The other four keys are required, and the first missing one stops
     * the parse with the later fields unset. A bad values object only leaves the inherited fields
     * at their defaults.
     */
    protected void fromString(Object obj, String type) {
        if ((obj == null) || (!("GadgetAttributeDescription".equals(type)))) {
            return;
        }
        try {
            JSONObject objson = (JSONObject) obj;
            attribute_id = objson.getString("attribute_id");
            description = objson.getString("description");
            attribute_view_type = objson.optString("attribute_view_type");
            ifttt_attr = objson.getBoolean("ifttt_attr");
            push_msg_flag = objson.getBoolean("push_msg_flag");
            try {
                JSONObject values_obj = objson.getJSONObject("values");
                readAttrActionParam(values_obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAttribute_view_type() {
        return attribute_view_type;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return attribute_id;
    }

    public boolean getPushMsgFlag() {
        return push_msg_flag;
    }

    public boolean isIftttAttr() {
        return ifttt_attr;
    }

}
