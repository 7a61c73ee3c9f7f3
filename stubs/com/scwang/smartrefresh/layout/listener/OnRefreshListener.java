/*
 * Replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), not served by Maven
 * Central; see api/RefreshLayout.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the user pulls the layout down far enough to refresh. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
