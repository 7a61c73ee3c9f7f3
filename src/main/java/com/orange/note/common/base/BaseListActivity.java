/*
 * Base list screen that pages data from loadData into a quick adapter. It supports pull-to-refresh
 * and load-more. Refresh resets to page 0 and cancels any running request. Each request asks for
 * page pageNo + 1, and setAdapterData either replaces or appends rows, then decides whether more
 * pages exist from the page size. lastSubscription allows only one request at a time, and
 * handleView switches between the list and the optional empty view when a load ends.
 */
package com.orange.note.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orange.note.adapter.base.BaseQuickAdapter;
import com.orange.note.adapter.base.BaseViewHolder;
import com.orange.note.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public abstract class BaseListActivity<T, K extends BaseViewHolder> extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "BaseListActivity";
    private static final int DEFAULT_PAGE_SIZE = 20;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected View emptyView;

    /**
     * Number of pages loaded so far. 0 means the next result replaces the rows, and requests are
     * 1-based.
     */
    protected int pageNo;
    protected BaseQuickAdapter<T, K> mAdapter;
    protected List<T> dataList = new ArrayList<>();

    /**
     * Non-null while a request runs. onLoadMoreRequested drops new requests until it is cleared.
     */
    private Subscription lastSubscription;

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(getRecyclerViewId());
        if (recyclerView == null) {
            // Fails early, because every later step binds to this list.
            throw new NullPointerException("recyclerView cannot be null");
        }
        recyclerView.setLayoutManager(getLayoutManager());
        mAdapter = getAdapter();
        mAdapter.bindToRecyclerView(recyclerView);
        if (hasLoadMore()) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setPreLoadNumber(10);
            mAdapter.setOnLoadMoreListener(this, recyclerView);
        } else {
            mAdapter.setEnableLoadMore(false);
        }

        // The empty view and refresh layout are optional; a null from either lookup is handled
        // below.
        emptyView = findViewById(getEmptyViewId());
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        swipeRefreshLayout = findViewById(getSwipeRefreshLayoutId());
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                    android.R.color.holo_blue_light, android.R.color.holo_green_light);
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    @NonNull
    public abstract RecyclerView.LayoutManager getLayoutManager();

    @NonNull
    public abstract BaseQuickAdapter<T, K> getAdapter();

    @IdRes
    public abstract int getRecyclerViewId();

    @IdRes
    public int getEmptyViewId() {
        return 0;
    }

    @IdRes
    public int getSwipeRefreshLayoutId() {
        return 0;
    }

    public boolean hasLoadMore() {
        return true;
    }

    public int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    public boolean goneLoadMoreView() {
        return false;
    }

    public abstract Observable<List<T>> loadData(int pageNo, int pageSize);

    /** Called when the first page of a load replaces the rows. */
    public void onDataReset() {
    }

    @Override
    public void onRefresh() {
        // Cancels any page in flight and turns off load-more so the footer cannot ask for a page
        // while the rows are being replaced. setAdapterData or handleView turns it back on.
        unSubscribe();
        pageNo = 0;
        if (hasLoadMore()) {
            mAdapter.setEnableLoadMore(false);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        load();
    }

    @Override
    public void onLoadMoreRequested() {
        if (lastSubscription != null) {
            return;
        }
        // A running refresh takes precedence; its first page decides what comes next.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            return;
        }

        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    private void load() {
        // Example: after two full pages of 20, pageNo is 2, so this asks for page 3 with size 20.
        lastSubscription = loadData(pageNo + 1, getPageSize())
                .subscribe(new Subscriber<List<T>>() {
                    @Override
                    public void onCompleted() {
                        handleView();
                        // Clearing lastSubscription here is what lets the next load-more request
                        // through.
                        unSubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                        // A failed page leaves pageNo unchanged, so a retry asks for the same page
                        // again.
                        mAdapter.loadMoreFail();
                        handleView();
                        unSubscribe();
                    }

                    @Override
                    public void onNext(List<T> ts) {
                        setAdapterData(ts);
                    }
                });
    }

    private void setAdapterData(List<T> data) {
        // Runs only for the first page of a load, after refresh or on the first load. It clears
        // old rows before the new ones are added.
        if (pageNo == 0) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            onDataReset();
            if (hasLoadMore()) {
                mAdapter.setEnableLoadMore(true);
            }
        }
        // An empty or null page means no more data, and pageNo does not advance.
        if (data == null || data.isEmpty()) {
            if (hasLoadMore()) {
                mAdapter.loadMoreEnd(goneLoadMoreView());
            } else {
                mAdapter.notifyDataSetChanged();
            }
            return;
        }

        pageNo++;
        mAdapter.addData(data);
        if (hasLoadMore()) {
            // With size 20, a page of 13 rows ends paging. A page of exactly 20 keeps it open, and
            // the next request may come back empty and end paging there.
            if (data.size() < getPageSize()) {
                mAdapter.loadMoreEnd(goneLoadMoreView());
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void handleView() {
        dismissProgress();

        // pageNo still being 0 means the first page returned nothing or failed, so load-more is
        // enabled again for the next attempt.
        if (pageNo == 0 && hasLoadMore()) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(this, recyclerView);
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // load finished
        boolean isEmpty = mAdapter.getData().isEmpty();
        // When the adapter has no rows, the empty view replaces the list.
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    private void unSubscribe() {
        if (lastSubscription == null) {
            return;
        }
        // Finished or cancelled requests are already unsubscribed, so only the reference is
        // cleared.
        if (lastSubscription.isUnsubscribed()) {
            lastSubscription = null;
            return;
        }

        lastSubscription.unsubscribe();
        lastSubscription = null;
    }

}
