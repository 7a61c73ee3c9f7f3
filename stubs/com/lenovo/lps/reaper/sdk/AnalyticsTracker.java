package com.lenovo.lps.reaper.sdk;

/**
 * Stand-in for the analytics SDK's tracker (no analytics service here): keeps the user id that
 * the events would be sent under.
 */
public class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    private String userId;

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
