package com.calverex.smart.scene.model.condition;

/** Stand-in for a condition of an IoT platform scene (the platform scene SDK is not served here). */
public class SceneCondition {
    private final String iconUrl;

    public SceneCondition(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
