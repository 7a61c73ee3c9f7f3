/*
 * Activity base for MVP screens. Subclasses assign presenter, and onDestroy detaches it before the
 * activity itself tears down, skipping the call when no presenter was set.
 */
package com.alratec.base;

import android.os.Bundle;

/**
 * activity基类：MVP
 *
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements BaseView {
    public T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
