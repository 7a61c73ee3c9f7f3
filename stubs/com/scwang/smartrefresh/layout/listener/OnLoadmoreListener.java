/*
 * Replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), not served by Maven
 * Central; see api/RefreshLayout.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the user pulls the layout up at the end of its content to load more. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
