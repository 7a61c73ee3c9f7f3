package com.calverex.smart.scene.model.action;

/** Stand-in for a task of an IoT platform scene (the platform scene SDK is not served here). */
public class SceneAction {
    private String actionExecutor;
    private String entityId;
    private boolean devDelMark;
    private String iconUrl;
    private String entityName;

    public SceneAction(String actionExecutor, String entityId, String iconUrl) {
        this.actionExecutor = actionExecutor;
        this.entityId = entityId;
        this.iconUrl = iconUrl;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public String getEntityId() {
        return entityId;
    }

    public boolean isDevDelMark() {
        return devDelMark;
    }

    public void setDevDelMark(boolean devDelMark) {
        this.devDelMark = devDelMark;
    }

    /** What the task acts on, as shown (a scene's name). */
    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
