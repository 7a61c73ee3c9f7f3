/*
 * Holds one gadget type read from a JSON object: identifying and resource strings, ifttt and push
 * flags, display and thumbnail fields, and a nested description object. That description object
 * yields the attribute descriptions, the action descriptions and the hub capability strings.
 * fromString fills the fields in order and stops at the first missing required key, so fields
 * after that point keep whatever they held before. The version is never read from JSON; it comes
 * only from setVersion.
 */
package com.alratec.communication.sdk.message;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class GadgetType implements Serializable {
    private String gadget_type_id;
    private boolean ifttt_action;
    private boolean ifttt_attr;
    private String class_ids;
    private String hub_res_url;
    private String client_res_url;
    private String name;
    private String vendor;
    private String connect_type;
    private String class_desc;
    private String depshub;
    private String discovery_type;
    private String locale;
    private String display;
    private boolean push_msg_flag;
    private String share;
    protected GadgetAttributeDescription attributes[];
    protected GadgetActionDescription actions[];
    protected String hubCapability[];
    private String big_thumbnail_url;
    private String thumbnail_url;
    private String mGadgetTypeVersion;
    private String discovery;
    private String display_id;
    private String display_desc;
    private String no_room;
    /**
     * Returns null when the attributes key is missing or the array is empty. A failure inside one
     * attribute is absorbed by GadgetAttributeDescription, so that entry still exists with some
     * fields unset. Only an element that is not an object ends the loop, and the returned array
     * then has null in every later slot.
     */
    private GadgetAttributeDescription[] readAttributes(JSONObject objJson) {
        GadgetAttributeDescription[] attributes = null;
        try {
            JSONArray attrArray = objJson.getJSONArray("attributes");
            if ((attrArray != null) && (attrArray.length() > 0)) {
                attributes = new GadgetAttributeDescription[attrArray.length()];

                for (int a = 0; a < attrArray.length(); a++) {
                    attributes[a] = new GadgetAttributeDescription();
                    JSONObject attrJson = attrArray.getJSONObject(a);
                    attributes[a].fromString(attrJson, "GadgetAttributeDescription");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attributes;
    }

    /**
     * Works like readAttributes, except that any exception discards the whole list and returns
     * null instead of a partial array. One such exception is the ClassCastException from an
     * element that is not an object.
     */
    private GadgetActionDescription[] readActions(JSONObject objJson) {
        GadgetActionDescription[] cap = null;
        try {
            JSONArray action_arr = objJson.getJSONArray("actions");
            if ((action_arr != null) && (action_arr.length() > 0)) {
                cap = new GadgetActionDescription[action_arr.length()];

                for (int a = 0; a < action_arr.length(); a++) {
                    cap[a] = new GadgetActionDescription();
                    JSONObject objxxJson = (JSONObject) action_arr.get(a);
                    cap[a].fromString(objxxJson, "GadgetActionDescription");
                }
            }
        } catch (Exception e) {
            return null;
        }

        return cap;
    }

    /**
     * The key is optional: if it is absent, empty or fails, the result is null. Each element must
     * already be a JSON string, because a number such as 5 fails the cast and the whole capability
     * list becomes null.
     */
    private String[] readHubCapability(JSONObject objJson) {
        String[] cap = null;
        try {
            if (objJson.has("hub_capability")) {
                JSONArray arr = objJson.getJSONArray("hub_capability");
                if ((arr != null) && (arr.length() > 0)) {
                    cap = new String[arr.length()];
                    for (int a = 0; a < arr.length(); a++) {
                        cap[a] = (String) arr.get(a);
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }

        return cap;
    }

    public String discoveryType() {
        return discovery_type;
    }

    /**
     * Returns early unless the tag is exactly GadgetType and obj is non-null. The cast below sits
     * outside the try block, so a non-JSONObject argument throws to the caller.
     */
    public void fromString(Object obj, String type) {
        if ((!("GadgetType".equals(type))) || (obj == null)) {
            return;
        }
        JSONObject objjson = (JSONObject) obj;
        try {
            // These thirteen keys are required and are read in this order. For example, if
            // class_ids is missing, gadget_type_id and both ifttt flags are set, but every later
            // field stays unset, including attributes and actions.
            gadget_type_id = objjson.getString("gadget_type_id");
            ifttt_action = objjson.getBoolean("ifttt_action");
            ifttt_attr = objjson.getBoolean("ifttt_attr");
            class_ids = objjson.getString("class_ids");
            hub_res_url = objjson.getString("hub_res_url");
            client_res_url = objjson.getString("client_res_url");
            name = objjson.getString("name");
            vendor = objjson.getString("vendor");
            connect_type = objjson.getString("connect_type");
            class_desc = objjson.getString("class_desc");
            depshub = objjson.getString("depshub");
            discovery_type = objjson.getString("discovery_type");
            locale = objjson.getString("locale");
            // Optional keys are guarded by has, so a missing key leaves the field as it was
            // instead of ending the parse.
            if (objjson.has("display")) {
                display = objjson.getString("display");
            }
            if (objjson.has("discovery")) {
                discovery = objjson.getString("discovery");
            }
            if (objjson.has("share")) {
                share = objjson.optString("share");
            }
            // push_msg_flag stays false on a fresh object when the key is absent. optBoolean also
            // gives false for a value it cannot read as a boolean.
            if (objjson.has("push_msg_flag")) {
                push_msg_flag = objjson.optBoolean("push_msg_flag");
            }
            // The description object is required. When it is missing, getJSONObject throws, and
            // the thumbnail, display and no_room fields below are skipped too.
            JSONObject description_obj = objjson.getJSONObject("description");
            if (description_obj != null) {
                attributes = readAttributes(description_obj);
                // The three lists are read independently, so a bad actions array does not affect
                // attributes or hubCapability.
                actions = readActions(description_obj);
                hubCapability = readHubCapability(description_obj);
            }
            // The optional fields below are set only if every required key above was present.
            if (objjson.has("big_thumbnail_url")) {
                big_thumbnail_url = objjson.optString("big_thumbnail_url");
            }
            if (objjson.has("thumbnail_url")) {
                thumbnail_url = objjson.optString("thumbnail_url");
            }
            if (objjson.has("display_id")) {
                display_id = objjson.optString("display_id");
            }
            if (objjson.has("display_desc")) {
                display_desc = objjson.optString("display_desc");
            }
            if (objjson.has("no_room")) {
                no_room = objjson.optString("no_room");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GadgetActionDescription[] getActions() {
        return actions;
    }

    public GadgetAttributeDescription[] getAttributes() {
        return attributes;
    }

    public String getBig_thumbnail_url() {
        return big_thumbnail_url;
    }

    /**
     * This field is filled only from JSON and is left out of toString.
     */
    public String getNo_room() {
        return no_room;
    }

    public String getClassIds() {
        return class_ids;
    }

    public String getClientRes() {
        return client_res_url;
    }

    public String getConnectType() {
        return connect_type;
    }

    public String getDiscovery() {
        return discovery;
    }

    public String getDisplay_desc() {
        return display_desc;
    }

    public String getDisplay_id() {
        return display_id;
    }

    public boolean getFlagPushMsg() {
        return push_msg_flag;
    }

    public String[] getHubCapability() {
        return hubCapability;
    }

    public String getHubDepend() {
        return depshub;
    }

    public String getHubRes() {
        return hub_res_url;
    }

    public String getId() {
        return gadget_type_id;
    }

    public boolean getIfttAction() {
        return ifttt_action;
    }

    public boolean getIftttAttr() {
        return ifttt_attr;
    }

    public String getIsDisplay() {
        return display;
    }

    public String getLocal() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public String getShare() {
        return share;
    }

    /**
     * Returns null for a null or empty array, otherwise one string per element. Any exception from
     * getString reaches the caller.
     */
    String[] getStringArray(JSONArray arr) throws Exception {
        String[] ary = null;
        if ((arr != null) && (arr.length() > 0)) {
            ary = new String[arr.length()];
            for (int a = 0; a < arr.length(); a++) {
                ary[a] = arr.getString(a);
            }
        }
        return ary;
    }

    public String getTag() {
        return class_desc;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * fromString never sets this, so it stays null until setVersion is called.
     */
    public String getVersion() {
        return mGadgetTypeVersion;
    }

    /**
     * These setters replace display values after parsing. A later fromString overwrites them only
     * where the key is present and every required key before it parsed.
     */
    public void setBig_thumbnail_url(String big_thumbnail_url) {
        this.big_thumbnail_url = big_thumbnail_url;
    }

    public void setDisplay_desc(String display_desc) {
        this.display_desc = display_desc;
    }

    public void setDisplay_id(String display_id) {
        this.display_id = display_id;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public void setVersion(String version) {
        mGadgetTypeVersion = version;
    }

    /**
     * Lists most fields for logging, but not no_room. The three arrays print each element through
     * its own toString, or print null when the list was not read.
     */
    @Override
    public String toString() {
        return "GadgetType{" +
                "gadget_type_id='" + gadget_type_id + '\'' +
                ", ifttt_action=" + ifttt_action +
                ", ifttt_attr=" + ifttt_attr +
                ", class_ids='" + class_ids + '\'' +
                ", hub_res_url='" + hub_res_url + '\'' +
                ", client_res_url='" + client_res_url + '\'' +
                ", name='" + name + '\'' +
                ", vendor='" + vendor + '\'' +
                ", connect_type='" + connect_type + '\'' +
                ", class_desc='" + class_desc + '\'' +
                ", depshub='" + depshub + '\'' +
                ", discovery_type='" + discovery_type + '\'' +
                ", locale='" + locale + '\'' +
                ", display='" + display + '\'' +
                ", discovery='" + discovery + '\'' +
                ", push_msg_flag=" + push_msg_flag +
                ", share='" + share + '\'' +
                ", attributes=" + Arrays.toString(attributes) +
                ", actions=" + Arrays.toString(actions) +
                ", hubCapability=" + Arrays.toString(hubCapability) +
                ", big_thumbnail_url='" + big_thumbnail_url + '\'' +
                ", thumbnail_url='" + thumbnail_url + '\'' +
                ", mGadgetTypeVersion='" + mGadgetTypeVersion + '\'' +
                ", display_id='" + display_id + '\'' +
                ", display_desc='" + display_desc + '\'' +
                '}';
    }
}
