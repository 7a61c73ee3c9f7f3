/*
 * Base ViewModel that gathers RxJava 2 Disposables and RxJava 1 Subscriptions from subclasses into
 * two composites. It releases both when the ViewModel is cleared, so streams started by a subclass
 * end with its lifecycle.
 */
package com.orange.note.common.arch;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 所有ViewModel 的基类, 主要是提供订阅关系的通用管理能力
 */
public abstract class BaseVM extends ViewModel {
    private CompositeDisposable compositeDisposable;

    private CompositeSubscription compositeSubscription;

    public BaseVM() {
        // 所有子类都自带了 订阅描述类
        compositeDisposable = new CompositeDisposable();
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * If called after onCleared, the composite is already disposed, so it disposes the added item
     * at once instead of keeping it.
     */
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void composite(Subscription subscription){
        compositeSubscription.add(subscription);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        if (!compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }

    }
}
