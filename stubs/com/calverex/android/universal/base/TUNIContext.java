package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mini-app container's context of one mini app (the container is not served
 * here): its Android context and page activity, and the events sent to its pages, kept in order.
 */
public class TUNIContext {
    private final Context context;
    private final Activity activity;
    final List<Object[]> events = new ArrayList<>();

    public TUNIContext(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The events sent to the pages: {name, data} each. */
    public List<Object[]> getEvents() {
        return events;
    }
}
