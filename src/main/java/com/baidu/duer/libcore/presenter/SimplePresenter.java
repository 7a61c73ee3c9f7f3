/*
 * Presenter actions for refreshing, paging and cancelling requests, taking untyped varargs
 * arguments.
 */
package com.baidu.duer.libcore.presenter;

public interface SimplePresenter {

    /**
     * 刷新UI数据
     */
    void refreshData(Object... obj);

    /**
     * 加载更多UI数据
     */
    void loadMoreData(Object... obj);

    /**
     * 终止网络请求
     */
    void cancelRequest(String request);
}
