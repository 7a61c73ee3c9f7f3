/*
 * Holds a reference to its view between attachView and detachView; isViewAttached reports whether
 * that reference is currently non-null.
 */
package com.alratec.base;

public class BasePresenter<V extends BaseView> {
    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
