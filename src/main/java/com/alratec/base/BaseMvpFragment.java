/*
 * Fragment counterpart of the MVP activity base. The presenter, if one was set, is detached once
 * the fragment's view has been destroyed.
 */
package com.alratec.base;

/**
 * fragment基类：MVP
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements BaseView {
    public T presenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
