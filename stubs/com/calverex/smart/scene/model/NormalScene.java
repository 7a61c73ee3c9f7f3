package com.calverex.smart.scene.model;

import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an IoT platform scene (the platform scene SDK is not served here): a tap-to-run
 * scene has no conditions, an automation has conditions and can be switched on and off. An
 * automation runs when any (matchType 1) or all (2) of its trigger conditions hold, within its
 * effective period (preConditions) and while any or all (subMatchType) of its status conditions
 * hold.
 */
public class NormalScene {
    private String id;
    private String name;
    private String displayColor;
    private String coverIcon;
    private String arrowIconUrl;
    private boolean enabled = true;
    private List<SceneCondition> conditions;
    private List<SceneAction> actions;
    private List<PreCondition> preConditions;
    private int matchType = 1;
    private int subMatchType = 1;
    private boolean stickyOnTop;
    private List<String> roomIds;

    public NormalScene(String id, String name, List<SceneCondition> conditions, List<SceneAction> actions) {
        this.id = id;
        this.name = name;
        this.conditions = conditions;
        this.actions = actions;
        this.displayColor = "FFFFFF";
    }

    /** A copy with lists of its own. */
    public NormalScene copy() {
        NormalScene c = new NormalScene(id, name, conditions == null ? null : new ArrayList<>(conditions),
                actions == null ? null : new ArrayList<>(actions));
        c.displayColor = displayColor;
        c.coverIcon = coverIcon;
        c.arrowIconUrl = arrowIconUrl;
        c.enabled = enabled;
        c.preConditions = preConditions == null ? null : new ArrayList<>(preConditions);
        c.matchType = matchType;
        c.subMatchType = subMatchType;
        c.stickyOnTop = stickyOnTop;
        c.roomIds = roomIds;
        return c;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public void setActions(List<SceneAction> actions) {
        this.actions = actions;
    }

    public List<PreCondition> getPreConditions() {
        return preConditions;
    }

    public void setPreConditions(List<PreCondition> preConditions) {
        this.preConditions = preConditions;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public int getSubMatchType() {
        return subMatchType;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public List<String> getRoomIds() {
        return roomIds;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public String getArrowIconUrl() {
        return arrowIconUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public List<SceneAction> getActions() {
        return actions;
    }
}
