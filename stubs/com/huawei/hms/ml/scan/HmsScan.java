package com.huawei.hms.ml.scan;

/**
 * Stand-in for the HMS Scan Kit's result (the kit is not served here): the text of one code read.
 */
public class HmsScan {
    public String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }
}
