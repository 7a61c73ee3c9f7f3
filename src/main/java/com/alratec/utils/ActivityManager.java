package com.alratec.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are alive, in the order they were created, so that code outside a screen can
 * find one by its class name.
 */
public class ActivityManager {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The newest live screen of the class with this full name, or null. */
    public static synchronized Activity getActivity(String className) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(className)) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Forgets the newest screen of the class with this full name (it is not finished here). */
    public static synchronized void removeActivity(String className) {
        Activity activity = getActivity(className);
        if (activity != null) {
            activities.remove(activity);
        }
    }
}
