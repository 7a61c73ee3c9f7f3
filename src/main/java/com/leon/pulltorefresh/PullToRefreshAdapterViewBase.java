package com.leon.pulltorefresh;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh wrapper around a list (Android-PullToRefresh's base): item clicks are set on the
 * wrapper and go to the list inside.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends LinearLayout {
    protected final T refreshableView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }
}
