package com.alratec.communication.sdk.message.recommendscene;

import com.alratec.communication.base.BaseInfo;

import org.json.JSONObject;

/**
 * A gadget type a recommended linkage needs, with the shop page where it can be bought.
 */
public class GadgetTypeIdsInfo extends BaseInfo {
    private String gadget_type_id;
    private String shop_url;

    public GadgetTypeIdsInfo() {
    }

    public GadgetTypeIdsInfo(String gadget_type_id) {
        this.gadget_type_id = gadget_type_id;
    }

    /** Reads the type id and shop page; only for className "GadgetTypeIdsInfo" and a non-null object. */
    public void fromString(String className, JSONObject json) {
        if (!"GadgetTypeIdsInfo".equals(className) || json == null) {
            return;
        }
        gadget_type_id = getStringValue(json, "gadget_type_id");
        shop_url = getStringValue(json, "shop_url");
    }

    public String getGadget_type_id() {
        return gadget_type_id;
    }

    public String getShop_url() {
        return shop_url;
    }
}
