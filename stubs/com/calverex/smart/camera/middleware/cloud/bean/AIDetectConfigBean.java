package com.calverex.smart.camera.middleware.cloud.bean;

import java.util.List;

/** Stand-in for the IoT platform camera cloud's AI-detection setting of a camera: on (1) or off, and its event kinds. */
public class AIDetectConfigBean {
    private int switchState;
    private List<AIDetectEventBean> aiItemList;

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public List<AIDetectEventBean> getAiItemList() {
        return aiItemList;
    }

    public void setAiItemList(List<AIDetectEventBean> aiItemList) {
        this.aiItemList = aiItemList;
    }
}
