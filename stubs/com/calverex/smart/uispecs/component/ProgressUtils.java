package com.calverex.smart.uispecs.component;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/** Stand-in for the IoT platform's loading view (not served here): a spinner over the whole page, one at a time. */
public final class ProgressUtils {
    private static WeakReference<ProgressBar> shown = new WeakReference<>(null);

    private ProgressUtils() {
    }

    public static void showLoadingViewFullPage(Activity activity) {
        hideLoadingViewFullPage();
        ProgressBar bar = new ProgressBar(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bar,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        shown = new WeakReference<>(bar);
    }

    public static void hideLoadingViewFullPage() {
        ProgressBar bar = shown.get();
        if (bar != null && bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        shown.clear();
    }
}
