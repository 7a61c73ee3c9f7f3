// Stand-in for the ad mediation SDK: one ad slot request and the figures reported for it.
package com.lenovo.core.ad;

public class ReportInfo {
    public String appId;
    public String adSlotId;
    public String reqId;
    public long startTime;
    public long endTime;
    public int exposureCount;
    public int opCount;
    public int errorCount;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExposureCount(int exposureCount) {
        this.exposureCount = exposureCount;
    }

    public void setOpCount(int opCount) {
        this.opCount = opCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public String getReqId() {
        return reqId;
    }
}
