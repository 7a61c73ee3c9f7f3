/*
 * Network-result callback that also acts as the presenter for its view. Before a request it hides
 * the network warning. On errorType 3 it shows the warning if the view is not invalid. After a
 * request it ends the refresh with state 0. Each step runs only when the view is a CommonIView.
 * Subclasses supply refreshData, cancelRequest and the result handling.
 */
package com.baidu.duer.libcore.presenter;

import com.baidu.duer.libcore.presenter.impl.CommonIView;
import com.baidu.duer.net.result.NetResultCallBack;

public abstract class CallbackPresenter<T> extends NetResultCallBack<T> implements SimplePresenter, IPresenter {
    protected IView iView;

    public CallbackPresenter(IView iView) {
        this.iView = iView;
    }

    @Override
    public IView getIView() {
        return iView;
    }

    /**
     * No-op by default; subclasses that page data override it.
     */
    @Override
    public void loadMoreData(Object... obj) {

    }

    @Override
    public void doBefore(int requestCode) {
        super.doBefore(requestCode);
        CommonIView iview = null;
        if (iView instanceof CommonIView) {
            iview = (CommonIView) iView;
        }
        if (iview != null) {
            iview.showNetworkWarningView(false);
        }
    }

    @Override
    public void doError(int requestCode, int errorType) {
        CommonIView iview = null;
        if (iView instanceof CommonIView) {
            iview = (CommonIView) iView;
        }
        if (iview != null) {
            // 3: network error
            if (errorType == 3) {
                if (!iview.isInvalid()) {
                    iview.showNetworkWarningView(true);
                }
            }
        }
    }


    @Override
    public void doAfter(int requestCode) {
        super.doAfter(requestCode);
        CommonIView iview = null;
        if (iView instanceof CommonIView) {
            iview = (CommonIView) iView;
        }
        if (iview != null) {
            if (!iview.isInvalid()) {
                // Always reports refresh state 0, whatever the request outcome.
                iview.refreshComplete(0);
            }
        }
    }
}
