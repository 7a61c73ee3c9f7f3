package com.alratec.communication.sdk.message.recommendscene;

import com.alratec.communication.sdk.message.LinkageCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a recommended scene while the user builds it: the condition or action it stands for
 * (device class, attribute or action id, parameter, option, or the timer, weather, location,
 * manual or presence condition), the gadget types that fit it and the user's gadgets picked for it.
 */
public class AttributeInfoTemp {
    private String linkageConditionType;
    private String classId;
    private String classDes;
    private String actionId;
    private String params;
    private String option;
    private List<GadgetTypeIdsInfo> mGadgetTypeIdsInfos;
    private List<String> gadgetIdList = new ArrayList<>();
    private LinkageCondition.HandJob mHandJob;
    private LinkageCondition.AIIntelligent mAIIntelligent;
    private LinkageCondition.Timer mTimer;
    private LinkageCondition.Weather mWeather;
    private LinkageCondition.Location mLocation;

    public String getLinkageConditionType() {
        return linkageConditionType;
    }

    public void setLinkageConditionType(String linkageConditionType) {
        this.linkageConditionType = linkageConditionType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassDes() {
        return classDes;
    }

    public void setClassDes(String classDes) {
        this.classDes = classDes;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public List<GadgetTypeIdsInfo> getmGadgetTypeIdsInfos() {
        return mGadgetTypeIdsInfos;
    }

    public void setmGadgetTypeIdsInfos(List<GadgetTypeIdsInfo> gadgetTypeIdsInfos) {
        this.mGadgetTypeIdsInfos = gadgetTypeIdsInfos;
    }

    /** The user's gadgets picked for this row; never null. */
    public List<String> getGadgetIdList() {
        return gadgetIdList;
    }

    public void setmHandJob(LinkageCondition.HandJob handJob) {
        this.mHandJob = handJob;
    }

    public LinkageCondition.AIIntelligent getmAIIntelligent() {
        return mAIIntelligent;
    }

    public void setmAIIntelligent(LinkageCondition.AIIntelligent aiIntelligent) {
        this.mAIIntelligent = aiIntelligent;
    }

    public LinkageCondition.Timer getmTimer() {
        return mTimer;
    }

    public void setmTimer(LinkageCondition.Timer timer) {
        this.mTimer = timer;
    }

    public void setmWeather(LinkageCondition.Weather weather) {
        this.mWeather = weather;
    }

    public void setmLocation(LinkageCondition.Location location) {
        this.mLocation = location;
    }
}
