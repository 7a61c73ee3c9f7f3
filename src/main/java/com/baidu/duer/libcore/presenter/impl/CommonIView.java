package com.baidu.duer.libcore.presenter.impl;

import com.baidu.duer.libcore.presenter.IView;

import java.util.List;

/**
 * 描述: 列表公共IView.
 */
public interface CommonIView<T> extends IView {

    /**
     * Use to show/hide User define List Item FooterView.
     */
    void updateListViewFooterStatus(boolean visible);

    /**
     * 刷新列表结束
     */
    void refreshComplete(int state);

    /**
     * 更新适配器
     */
    void updateAdapterData(List<T> datas, boolean refresh);

    /**
     * 展示空布局
     */
    void showEmptyView(boolean b);

    /**
     * 显示listview footer which contains user wrote textview.
     */
    void showNoMoreDataWithListItem();

    /**
     * 显示网络错误界面
     */
    void showNetworkWarningView(boolean show);

    /**
     * When true, presenters skip UI updates such as the network warning and refresh completion.
     */
    boolean isInvalid();
}
