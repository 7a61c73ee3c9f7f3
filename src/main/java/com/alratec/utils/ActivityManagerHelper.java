package com.alratec.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens of the scene editor, registered by name, so that a later screen can hand its result
 * to an earlier one or close the whole flow.
 */
public class ActivityManagerHelper {
    private static final Map<String, Activity> activities = new LinkedHashMap<>();

    public static synchronized void addActivity(Activity activity, String name) {
        activities.put(name, activity);
    }

    /** Forgets the screen of this name (called from its onDestroy). */
    public static synchronized void removeActivity(String name) {
        activities.remove(name);
    }

    /** The live screen registered under name, or null. */
    public static synchronized Activity getActivity(String name) {
        return activities.get(name);
    }

    /** Closes every registered screen. */
    public static void removeAllActivity() {
        List<Activity> list;
        synchronized (ActivityManagerHelper.class) {
            list = new ArrayList<>(activities.values());
            activities.clear();
        }
        for (Activity activity : list) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
