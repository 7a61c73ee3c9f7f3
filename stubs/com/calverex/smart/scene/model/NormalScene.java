package com.calverex.smart.scene.model;

import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;

import java.util.List;

/**
 * Stand-in for an IoT platform scene (the platform scene SDK is not served here): a tap-to-run
 * scene has no conditions, an automation has conditions and can be switched on and off.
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

    public NormalScene(String id, String name, List<SceneCondition> conditions, List<SceneAction> actions) {
        this.id = id;
        this.name = name;
        this.conditions = conditions;
        this.actions = actions;
        this.displayColor = "FFFFFF";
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
