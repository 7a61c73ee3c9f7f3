package com.alratec.utils;

import com.alratec.base.BaseApplication;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.sdk.message.recommendscene.RecommendRule;
import com.alratec.communication.sdk.message.recommendscene.RecommendSceneAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the screens of the scene editor while one scene is being made or edited: its
 * effective period (week days, start and end times), and where the flow stands (editing or
 * creating, picking a condition or an action, whether something was added).
 */
public class Constance {
    /** Folder of the downloaded device plug-ins (ends with a separator). */
    public static final String pluginDir =
            BaseApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator;

    private static final List<Integer> weekTimePeriodList = new ArrayList<>();
    private static final List<Integer> startTime = new ArrayList<>();
    private static final List<Integer> endTime = new ArrayList<>();
    private static final List<Object> actionHelpers = new ArrayList<>();
    private static final List<LinkageCondition> mLinkageCondition = new ArrayList<>();
    private static final List<LinkageAction> mLinkageAction = new ArrayList<>();
    private static final List<RecommendSceneAction> mRecommendActionList = new ArrayList<>();
    private static LinkageInfo linkageInfo;
    private static RecommendRule mRecommendRule;
    private static boolean hasContent;
    private static boolean isEditScene;
    private static boolean isCondition;
    private static boolean hasIntoCreate;
    private static boolean sceneTimingInto;
    private static int mConditionPosition;
    private static String outdoorWeatherTag;

    /** The week days of the effective period (1 = Monday ... 7 = Sunday). */
    public static List<Integer> getWeekTimePeriodList() {
        return weekTimePeriodList;
    }

    public static List<Integer> getStartTime() {
        return startTime;
    }

    public static List<Integer> getEndTime() {
        return endTime;
    }

    public static List<Object> getActionHelpers() {
        return actionHelpers;
    }

    /** The conditions of the scene being made or edited. */
    public static List<LinkageCondition> getmLinkageCondition() {
        return mLinkageCondition;
    }

    /** The actions of the scene being made or edited. */
    public static List<LinkageAction> getmLinkageAction() {
        return mLinkageAction;
    }

    /** The scene being edited or shown; null when a new one is made. */
    public static LinkageInfo getLinkageInfo() {
        return linkageInfo;
    }

    public static void setLinkageInfo(LinkageInfo info) {
        linkageInfo = info;
    }

    /** True once a condition or action was added in this flow. */
    public static boolean isHasContent() {
        return hasContent;
    }

    public static void setHasContent(boolean value) {
        hasContent = value;
    }

    public static boolean isIsEditScene() {
        return isEditScene;
    }

    public static void setIsEditScene(boolean value) {
        isEditScene = value;
    }

    /** True while a condition (not an action) is being picked. */
    public static boolean isIsCondition() {
        return isCondition;
    }

    public static void setIsCondition(boolean value) {
        isCondition = value;
    }

    /** True while the scene editor (CreateSceneActivity) is open under the pickers. */
    public static boolean isHasIntoCreate() {
        return hasIntoCreate;
    }

    public static void setHasIntoCreate(boolean value) {
        hasIntoCreate = value;
    }

    public static void setSceneTimingInto(boolean value) {
        sceneTimingInto = value;
    }

    /** The position of the condition being changed in a recommended scene. */
    public static int getmConditionPosition() {
        return mConditionPosition;
    }

    public static void setmConditionPosition(int position) {
        mConditionPosition = position;
    }

    /** Which outdoor weather value a condition is about (temperature, humidity or PM2.5). */
    public static String getOutdoorWeatherTag() {
        return outdoorWeatherTag;
    }

    public static void setOutdoorWeatherTag(String tag) {
        outdoorWeatherTag = tag;
    }

    /** The actions of the recommended scene being built. */
    public static List<RecommendSceneAction> getmRecommendActionList() {
        return mRecommendActionList;
    }

    /** The recommended scene being built; null when none is. */
    public static RecommendRule getmRecommendRule() {
        return mRecommendRule;
    }

    public static void setmRecommendRule(RecommendRule rule) {
        mRecommendRule = rule;
    }
}
