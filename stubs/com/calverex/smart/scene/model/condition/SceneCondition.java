package com.calverex.smart.scene.model.condition;

import java.util.List;

/**
 * Stand-in for a condition of an IoT platform scene (the platform scene SDK is not served here):
 * what it watches (entityType 3 weather, 1 a device; the weather kind or the device's data point
 * in entitySubIds), the test (expr: operand, operator, value), how it reads (exprDisplay) and
 * whether it triggers the scene or only must hold (condType).
 */
public class SceneCondition {
    private final String iconUrl;
    private int entityType;
    private String entityId;
    private String entitySubIds;
    private List<Object> expr;
    private String exprDisplay;
    private int condType;

    public SceneCondition(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntitySubIds() {
        return entitySubIds;
    }

    public void setEntitySubIds(String entitySubIds) {
        this.entitySubIds = entitySubIds;
    }

    public List<Object> getExpr() {
        return expr;
    }

    public void setExpr(List<Object> expr) {
        this.expr = expr;
    }

    public String getExprDisplay() {
        return exprDisplay;
    }

    public void setExprDisplay(String exprDisplay) {
        this.exprDisplay = exprDisplay;
    }

    public int getCondType() {
        return condType;
    }

    public void setCondType(int condType) {
        this.condType = condType;
    }
}
