/*
 * Base activity that sets up the status bar, route injection and subscription containers in
 * onCreate, and inflates getContentViewId unless data binding is used. Every setContentView
 * variant then calls onContentViewSet, which can show one-time guide overlays one after another
 * from a queue. It also manages two progress dialogs and a lazily built loading-status holder.
 * onDestroy dismisses the dialogs, releases subscriptions and clears InputMethodManager fields by
 * reflection.
 */
package com.orange.note.common.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvishew.xlog.XLog;
import com.orange.note.common.base.loading.GlobalAdapter;
import com.orange.note.common.utils.BarUtils;
import com.orange.note.common.utils.ProgressUtil;
import com.orange.note.common.widget.GlobalLoading;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {



    static {
        // Runs once when the class loads, before any subclass instance exists, so
        // GlobalLoading.getDefault() in initLoadingStatusViewIfNeed already has an adapter.
        GlobalLoading.initDefault(new GlobalAdapter());
    }

    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Preference file that stores, keyed by each activity's getLocalClassName, whether that
     * activity's guide overlays were already shown.
     */
    private static final String SP_FILE_NAME = "sp_guide_view_showed";

    /**
     * Both composites are created in onCreate and set to null in onDestroy, so addDisposable and
     * addSubscription must only be called between those two callbacks.
     */
    protected CompositeDisposable mCompositeDisposable;
    protected CompositeSubscription mCompositeSubscription;

    /**
     * 是否使用 DataBinding 设置布局
     */
    public boolean useDataBinding() {
        // Returning true makes onCreate skip both setContentView and initView, so the subclass
        // must set its layout itself.
        return false;
    }

    /**
     * Built on first use by initLoadingStatusViewIfNeed; every show* method goes through that
     * method first.
     */
    protected GlobalLoading.Holder mHolder;

    public abstract int getContentViewId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    private Dialog customProgressDialog;
    private Dialog downloadProgressDialog;
    /**
     * Guide layout ids still waiting to be shown; each click on a guide pops the next one.
     */
    private Deque<Integer> guideViewIdDeque;

    @CallSuper
    public void onContentViewSet() {
        // The flag is written right after the first overlay appears. If the activity closes
        // partway through the sequence, the remaining overlays are not shown on later visits.
        if (needGuideLayout()) {
            Integer[] resIds = getGuideLayoutId();
            if (resIds == null) {
                Log.e(TAG, "need to show guide layout, but guide layout id is empty");
            } else {
                boolean isShowed = getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getBoolean(this.getLocalClassName(), false);
                if (!isShowed) {
                    List<Integer> guideViewIds = Arrays.asList(resIds);
                    guideViewIdDeque = new ArrayDeque<>(guideViewIds);
                    showGuideView();
                    getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(this.getLocalClassName(), true).apply();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the four callbacks below on this
        // activity; they are empty so that subclasses can override them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }


    /**
     * A subclass that makes needGuideLayout return true must also return ids here; otherwise
     * onContentViewSet only logs an error.
     */
    @LayoutRes
    public Integer[] getGuideLayoutId() {
        return null;
    }

    public boolean needGuideLayout() {
        return false;
    }

    /**
     * Checks four InputMethodManager fields. It clears any field holding a View whose root is this
     * window's decor view, or whose context is a ContextThemeWrapper around this activity, so the
     * manager stops referencing the destroyed activity.
     */
    private void fixSoftInputLeaks() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] arr = new String[]{"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                // getDeclaredField throws when a field is absent. The catch below swallows that
                // and the loop moves on to the next name.
                f = InputMethodManager.class.getDeclaredField(param);
                if (f == null)
                    continue;
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // 被InputMethodmanager持有引用的context是想要目标销毁的
                    View decorView = v_get.getRootView();
                    // First case: the held view belongs to this activity's own window.
                    if (decorView == this.getWindow().getDecorView().getRootView()) {
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    }
                    // 被InputMethodmanager持有引用的context遍历链处于近’支‘状态
                    Context context = decorView.getContext();
                    // Second case: the held view's context wraps this activity instead of being it
                    // directly.
                    if (context instanceof ContextThemeWrapper) {
                        if (((ContextThemeWrapper) context).getBaseContext() == this) {
                            f.set(imm, null); // 置空，破坏掉path to gc节点
                        }
                    }
                }

            } catch (Throwable t) {
                // 反射失败时忽略
            }
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BarUtils.setStatusBarColor(this, Color.WHITE);
        BarUtils.setStatusBarLightMode(this, true);

        mCompositeDisposable = new CompositeDisposable();
        mCompositeSubscription = new CompositeSubscription();

        // inject throws InitException if ARouter has not been initialized. The catch initializes
        // it with the application and injects again.
        try {
            ARouter.getInstance().inject(this);
        } catch (InitException e) {
            //ARouter 可能没初始化，先初始化再inject
            ARouter.init(getApplication());
            ARouter.getInstance().inject(this);
        }

        // A layout id of 0 means no layout. In that case, as with data binding, initView is not
        // called here either.
        if (useDataBinding() || getContentViewId() == 0) { //0 代表没有传layout id

        } else {
            setContentView(getContentViewId());
            initView(savedInstanceState);
        }
    }

    /**
     * Removes the tapped overlay (or hides it if it has no parent) and then shows the next queued
     * one, so overlays appear one at a time.
     */
    private View.OnClickListener guideViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewGroup panent = (ViewGroup) view.getParent();
            if (panent != null) {
                panent.removeView(view);
            } else {
                view.setVisibility(View.GONE);
            }
            if (guideViewIdDeque != null && guideViewIdDeque.size() > 0) {
                showGuideView();
            }
        }
    };

    private void showGuideView() {
        try {
            if (guideViewIdDeque != null && guideViewIdDeque.size() > 0) {
                // pop takes from the head, so overlays appear in the same order as the array from
                // getGuideLayoutId.
                final Integer layoutId = guideViewIdDeque.pop();
                // Inflated with no parent, so the layout root's layout_ attributes are ignored. It
                // is then added as the last child of the content frame, which draws it above the
                // page.
                View view = LayoutInflater.from(this).inflate(layoutId, null);
                view.setOnClickListener(guideViewOnClickListener);
                ((ViewGroup) findViewById(android.R.id.content)).addView(view);
            }
        } catch (Exception e) {
            // If inflating or adding fails, no overlay is added, so no click arrives to show the
            // rest of the queue.
            e.printStackTrace();
        }
    }

    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void addSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed so that no window stays attached to the destroyed
        // activity.
        dismissProgress();
        dismissDownloadProgress();
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }

        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        // Runs last, after the subscriptions are released and super.onDestroy has completed.
        fixSoftInputLeaks();
    }


    /**
     * 显示进度对话框(请在初始化之后再调用)
     */
    public void showProgress() {
        showProgress(null);
    }


    /**
     * Does nothing while finishing. If ProgressUtil.changeText reports that it updated the current
     * dialog, that dialog is kept. Otherwise the old one is dismissed and replaced.
     */
    public void showProgress(String message) {

        if (isFinishing()) {
            return;
        }

        if (ProgressUtil.changeText(customProgressDialog, message)) {
            return;
        }
        ProgressUtil.dismissProgress(customProgressDialog);
        customProgressDialog = ProgressUtil.showProgress(this, message);
    }

    public void dismissDownloadProgress() {
        ProgressUtil.dismissProgress(downloadProgressDialog);
        downloadProgressDialog = null;
    }

    /**
     * 关闭进度对话框(请在初始化之后再调用)
     */
    public void dismissProgress() {
        ProgressUtil.dismissProgress(customProgressDialog);
        customProgressDialog = null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView override calls this after the layout is attached, so guide overlays
        // can be added to the content frame.
        onContentViewSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentViewSet();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentViewSet();
    }

    /**
     * Wraps this activity once. The retry action calls onLoadRetry, which is empty unless a
     * subclass overrides it.
     */
    public void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder =
                    GlobalLoading.getDefault().wrap(this).withRetry(new Runnable() {
                        @Override
                        public void run() {
                            onLoadRetry();
                        }
                    });
        }
    }

    public void showEmpty() {
        initLoadingStatusViewIfNeed();
        mHolder.showEmpty();
    }

    private void showLoading() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoading();
    }

    public void onLoadRetry() {

    }

    public void showLoadFailed() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadFailed();
    }

    public void showLoadSuccess() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadSuccess();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        XLog.tag(TAG).d("on click onBackPressed");
    }
}
