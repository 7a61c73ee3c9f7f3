package com.alratec.utils;

import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.statistics.Statistics;
import com.lenovo.lps.reaper.sdk.api.ParamMap;

/**
 * Records what the user does on the screens (an action name, an optional value and extras) in
 * the usage log. Nothing is recorded before the user has agreed to the privacy terms.
 */
public class AnalyticsUtils {
    private static final String TAG = "AnalyticsUtils";
    private static AnalyticsUtils instance;

    public static synchronized AnalyticsUtils getInstance() {
        if (instance == null) {
            instance = new AnalyticsUtils();
        }
        return instance;
    }

    public void Analytics(String action) {
        record(action, null, null);
    }

    public void Analytics(String action, int value) {
        record(action, value, null);
    }

    public void Analytics(String action, int value, ParamMap params) {
        record(action, value, params);
    }

    private void record(String action, Integer value, ParamMap params) {
        if (!Statistics.INSTANCE.getInitialized()) {
            return;
        }
        StringBuilder sb = new StringBuilder("event ").append(action);
        if (value != null) {
            sb.append(" value=").append(value);
        }
        if (params != null) {
            sb.append(" extras=").append(params.getExtras());
        }
        Logger.i(TAG, sb.toString());
    }
}
