/*
 * A base holder wraps a root view and adds helpers for wiring child views. The click and
 * item-click helpers wrap the given listener so that taps ClickUtil reports as fast repeats are
 * dropped. The touch and long-click helpers attach the listener unchanged. Every listener helper
 * throws an Error when the view is null. setFragment swaps a fragment into a container of the
 * given activity.
 */
package com.baidu.duer.libcore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.baidu.duer.libcore.util.ClickUtil;
import com.leon.pulltorefresh.PullToRefreshAdapterViewBase;

public abstract class BaseViewHolder {
    /**
     * Package-private and set once in the constructor; subclasses look up child views from it.
     */
    View mRootView;

    public BaseViewHolder(View view) {
        mRootView = view;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * set view click listener
     *
     * @param view
     * @param listener
     */
    public void setOnClickListener(View view, final View.OnClickListener listener) {
        // Throws Error rather than an Exception, so ordinary catch (Exception) blocks will not
        // intercept it.
        if (null == view) {
            throw new Error("setOnClickListener :::::: " + " view " + " is null ");
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the same view only when ClickUtil does not report a fast double click;
                // otherwise the tap is silently dropped.
                if (!ClickUtil.isFastDoubleClick()) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * set view touch listener
     *
     * @param listener
     */
    public void setOnTouchListener(View view, View.OnTouchListener listener) {
        if (null == view) {
            throw new Error("setOnTouchListener :::::: " + " view " + " is null ");
        }

        // Attached directly, with no fast-repeat filtering, unlike the click helpers.
        view.setOnTouchListener(listener);
    }

    /**
     * set view long click listener
     *
     * @param listener
     */
    public void setOnLongClickListener(View view, View.OnLongClickListener listener) {
        if (null == view) {
            throw new Error("setOnLongClickListener :::::: " + " view " + " is null ");
        }

        view.setOnLongClickListener(listener);
    }

    /**
     * set listview item click listener
     *
     * @param view
     * @param listener
     */
    public void setOnItemClickListener(AbsListView view, final AdapterView.OnItemClickListener listener) {
        if (null == view) {
            throw new Error("setOnItemClickListener :::::: " + " view " + " is null ");
        }

        // Same fast-repeat filter as single clicks, applied per item tap; parent, view, position
        // and id are passed through unchanged.
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!ClickUtil.isFastDoubleClick()) {
                    listener.onItemClick(parent, v, position, id);
                }
            }
        });
    }

    /**
     * set Pull refresh listview item click listener
     *
     * @param view
     * @param listener
     */
    public void setOnItemClickListener(PullToRefreshAdapterViewBase view, final AdapterView.OnItemClickListener listener) {
        // Overload for the pull-to-refresh wrapper, which takes the item listener itself.
        // Filtering is the same as for plain list views.
        if (null == view) {
            throw new Error("setOnItemClickListener :::::: " + " view " + " is null ");
        }
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!ClickUtil.isFastDoubleClick()) {
                    listener.onItemClick(parent, v, position, id);
                }
            }
        });
    }

    /**
     * replace the container's content with the given fragment
     */
    public void setFragment(FragmentActivity activity, Fragment fragment, int containerViewId, boolean isAddToBackStack) {
        // Whatever fragment currently sits in containerViewId is replaced.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(containerViewId, fragment);
        if (isAddToBackStack) {
            // The back-stack entry is named by the fragment's simple class name, so it can later
            // be popped by that name.
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }
        // Committing with state loss allowed avoids an exception when this runs after the activity
        // saved its state, but the change may then be lost on restore.
        ft.commitAllowingStateLoss();
        ft.show(fragment);
    }

}
