package com.orange.note.common.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Loading-state views of the notes screens: wraps an activity's content in a layer that shows
 * the loading, failed or empty view the adapter makes for each state, and hides it on success.
 */
public final class GlobalLoading {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    private static GlobalLoading mDefault;
    private final Adapter mAdapter;

    private GlobalLoading(Adapter adapter) {
        this.mAdapter = adapter;
    }

    /** Makes the view of a state; null for a state that shows the content itself. */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    public static void initDefault(Adapter adapter) {
        mDefault = new GlobalLoading(adapter);
    }

    public static GlobalLoading getDefault() {
        return mDefault;
    }

    /** Puts a state layer over the activity's content view. */
    public Holder wrap(Activity activity) {
        FrameLayout wrapper = new FrameLayout(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.setVisibility(View.GONE);
        return new Holder(mAdapter, wrapper);
    }

    /** The state layer of one wrapped screen. */
    public static class Holder {
        private final Adapter adapter;
        private final FrameLayout wrapper;
        private Runnable retryTask;
        private View current;
        private int status;

        Holder(Adapter adapter, FrameLayout wrapper) {
            this.adapter = adapter;
            this.wrapper = wrapper;
        }

        public Holder withRetry(Runnable task) {
            retryTask = task;
            return this;
        }

        public android.content.Context getContext() {
            return wrapper.getContext();
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        public int getStatus() {
            return status;
        }

        public void showLoading() {
            show(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            show(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            show(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            show(STATUS_EMPTY_DATA);
        }

        private void show(int newStatus) {
            status = newStatus;
            View view = adapter == null ? null : adapter.getView(this, current, newStatus);
            if (view == null) {
                wrapper.setVisibility(View.GONE);
                return;
            }
            if (view != current) {
                wrapper.removeAllViews();
                wrapper.addView(view);
                current = view;
            }
            wrapper.setVisibility(View.VISIBLE);
        }
    }
}
