package com.orange.note.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.note.common.utils.ProgressUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Unsubscribed in onDestroyView and replaced with a new instance, so subscriptions added
     * after the view is recreated still run.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Only setUserVisibleHint sets this, and it starts false. With lazy loading, a fragment that
     * never gets a true hint never calls initData.
     */
    protected boolean isVisibleToUser;
    private boolean needLoadData;
    private Dialog customProgressDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks data as pending. lazyLoadData then loads at once if the fragment is already
        // visible or lazy loading is off.
        needLoadData = true;
        lazyLoadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection happens before initView, so injected fields are ready when the view is set up.
        ARouter.getInstance().inject(this);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ProgressUtil.dismissProgress(customProgressDialog);

        if (!compositeSubscription.isUnsubscribed()){
            compositeSubscription.unsubscribe();
        }
        compositeSubscription = new CompositeSubscription();

    }

    public boolean needLazyLoad() {
        return true;
    }

    /**
     * Example: if the hint true comes before onActivityCreated, needLoadData is still false and
     * nothing happens; onActivityCreated then loads. If it comes after, onActivityCreated waits
     * and the hint loads and clears the flag, so initData runs once per onActivityCreated.
     */
    private void lazyLoadData() {
        if (!needLazyLoad()) {
            initData();
            return;
        }

        if (needLoadData && isVisibleToUser) {
            initData();
            needLoadData = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInvisible();
        }

        // Only a visible hint with lazy loading on can trigger the pending load; a hidden hint
        // never loads.
        if (isVisibleToUser && needLazyLoad()) {
            lazyLoadData(); // try lazyLoad after setting user visible true
        }
    }

    public void onUserVisible() {

    }

    public void onUserInvisible() {

    }

    public void initData() {

    }

    /**
     * contentView layoutId
     */
    public abstract int getLayoutId();

    /**
     * init view
     *
     * @param view inflater view
     */
    public abstract void initView(View view);

    /**
     * 显示进度对话框
     */
    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        // requireContext throws if the fragment is detached; this check only skips fragments that
        // are being removed.
        if (isRemoving()) {
            return;
        }
        ProgressUtil.dismissProgress(customProgressDialog);
        customProgressDialog = ProgressUtil.showProgress(requireContext(), message);
    }

    /**
     * 关闭进度对话框
     */
    public void dismissProgress() {
        ProgressUtil.dismissProgress(customProgressDialog);
        customProgressDialog = null;
    }

    public void finishActivity() {
        // requireActivity throws if the fragment is not attached.
        requireActivity().finish();
    }

    public void addSubscription(Subscription subscription) {
        compositeSubscription.add(subscription);
    }
}
