/*
 * Base presenter that stores the view from its constructor and returns it from getIView.
 */
package com.baidu.duer.libcore.presenter;

public abstract class IPresenterImpl implements IPresenter {
    IView iView;

    public IPresenterImpl(IView iView) {
        this.iView = iView;
    }

    @Override
    public IView getIView() {
        return iView;
    }
}
