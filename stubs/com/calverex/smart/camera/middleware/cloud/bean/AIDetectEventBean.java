package com.calverex.smart.camera.middleware.cloud.bean;

/** Stand-in for the IoT platform camera cloud's AI event kind: its code, name, place in the list and whether it is detected (1). */
public class AIDetectEventBean {
    private String aiCode;
    private String name;
    private int orderValue;
    private int configState;

    public AIDetectEventBean() {
    }

    public AIDetectEventBean(String aiCode, String name, int orderValue) {
        this.aiCode = aiCode;
        this.name = name;
        this.orderValue = orderValue;
    }

    public String getAiCode() {
        return aiCode;
    }

    public String getName() {
        return name;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public int getConfigState() {
        return configState;
    }

    public void setConfigState(int configState) {
        this.configState = configState;
    }
}
