package com.alratec.communication.sdk.message.recommendscene;

import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

    /** The recommended scene that a recommended linkage of the cloud's list describes. */
    public RecommendRule(LinkageInfo linkage) {
        rs_id = linkage.getId();
        rs_name = linkage.getName();
        conditions = linkage.getConditions();
        List<RecommendSceneAction> list = new ArrayList<>();
        for (LinkageAction action : linkage.getActions()) {
            if (action.getExecuteGadgetAction() != null) {
                list.add(new RecommendSceneAction(action.getExecuteGadgetAction()));
            }
        }
        actions = list.toArray(new RecommendSceneAction[0]);
    }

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
