package com.evnenex.business.headset.bean;

/** Stand-in for the Evnenex BLE SDK's headset setting bean (langVal). */
public class HeadSetLanguage {
    public int langVal;

    public HeadSetLanguage(int langVal) {
        this.langVal = langVal;
    }
}
