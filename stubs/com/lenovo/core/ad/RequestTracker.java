// Stand-in for the ad mediation SDK: reports to the ad server; there is none here, so a report with a callback fails.
package com.lenovo.core.ad;

public class RequestTracker {
    private static final RequestTracker INSTANCE = new RequestTracker();

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    public void requestAd(ReportInfo info, String type, String event, String reqId) {
    }

    public void requestAdWithCallback(ReportInfo info, String type, String event, String reqId, ReportCallback callback) {
        if (callback != null) {
            callback.onError();
        }
    }
}
