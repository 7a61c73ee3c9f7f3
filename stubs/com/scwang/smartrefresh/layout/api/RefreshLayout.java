/*
 * Replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), whose releases are not
 * served by Maven Central. It keeps the 1.0 names the older screens call (Loadmore with a small m) on
 * top of the real SmartRefreshLayout 2.0.5 kernel (com.scwang.smart.refresh.layout), which is.
 */
package com.scwang.smartrefresh.layout.api;

/** The 1.0 view of a refresh layout: the 2.0 one plus the load-more calls under their 1.0 names. */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
    /** Ends a running load-more (1.0 name of finishLoadMore). */
    RefreshLayout finishLoadmore();

    /** Allows or forbids pulling up to load more (1.0 name of setEnableLoadMore). */
    RefreshLayout setEnableLoadmore(boolean enabled);
}
