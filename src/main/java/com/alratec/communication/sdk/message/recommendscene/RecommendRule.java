package com.alratec.communication.sdk.message.recommendscene;

import com.alratec.communication.sdk.message.LinkageCondition;

import java.io.Serializable;

/**
 * A recommended scene: its id and name, the pictures and text of its card, and the conditions and
 * actions the user's linkage gets when the scene is built from it.
 */
public class RecommendRule implements Serializable {
    private String rs_id;
    private String rs_name;
    private String sub_desc;
    private String img_list_bg;
    private String img_list_icon;
    private LinkageCondition[] conditions;
    private RecommendSceneAction[] actions;

    public String getRsId() {
        return rs_id;
    }

    public String getRsName() {
        return rs_name;
    }

    public String getSub_desc() {
        return sub_desc;
    }

    public String getImg_list_bg() {
        return img_list_bg;
    }

    public String getImg_list_icon() {
        return img_list_icon;
    }

    public LinkageCondition[] getConditions() {
        return conditions;
    }

    public void setConditions(LinkageCondition[] conditions) {
        this.conditions = conditions;
    }

    public RecommendSceneAction[] getRecommendSceneActions() {
        return actions;
    }
}
