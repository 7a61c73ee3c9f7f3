package com.garsavan.yzsoft.android.lib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities of the app, in the order they were created.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void popSingleActivity(Activity activity) {
        activities.remove(activity);
    }
}
