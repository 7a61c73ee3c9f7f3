package com.orange.note.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orange.note.adapter.base.BaseQuickAdapter;
import com.orange.note.adapter.base.BaseViewHolder;
import com.orange.note.common.R;
import com.orange.note.common.utils.ToastUtil;
import com.orange.note.common.widget.TitleBar;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Fragment with a title bar over a paged list, the fragment form of BaseListActivity: pages come
 * from loadData, page 1 replaces the rows, swiping refreshes, and the empty view stands in for an
 * empty list. The bar's back icon calls onBack and its first menu onMenuClick.
 */
public abstract class BaseListFragment<T, K extends BaseViewHolder> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final int DEFAULT_PAGE_SIZE = 20;

    protected TitleBar mTitleBar;
    protected View rightLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected View emptyView;
    /** Pages loaded so far; load asks for pageNo + 1. */
    protected int pageNo;
    protected BaseQuickAdapter<T, K> mAdapter;

    private Subscription lastSubscription;

    /** The fragment's own layout, shown below the title bar. */
    @LayoutRes
    public abstract int getLayout();

    @Nullable
    public abstract String getBarTitle();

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

    public int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    public abstract Observable<List<T>> loadData(int pageNo, int pageSize);

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_title_bar;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(getLayout(), (ViewGroup) root.findViewById(R.id.common_bar_content), true);
        return root;
    }

    @Override
    public void initView(View view) {
        mTitleBar = view.findViewById(R.id.common_title_bar);
        rightLayout = mTitleBar.rightLayout;
        mTitleBar.titleTV.setText(getBarTitle());
        mTitleBar.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        mTitleBar.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick();
            }
        });
        initContentView(view);
    }

    /** Sets up the list, its empty view and the swipe refresh. */
    public void initContentView(View view) {
        recyclerView = view.findViewById(getRecyclerViewId());
        recyclerView.setLayoutManager(getLayoutManager());
        mAdapter = getAdapter();
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        emptyView = view.findViewById(getEmptyViewId());
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        swipeRefreshLayout = view.findViewById(getSwipeRefreshLayoutId());
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    public void setBarTitle(String title) {
        mTitleBar.titleTV.setText(title);
    }

    public void setBarBackIcon(@DrawableRes int icon) {
        mTitleBar.backIcon.setImageResource(icon);
    }

    /** The bar's back icon: leaves the screen. */
    public void onBack() {
        requireActivity().finish();
    }

    /** The bar's first menu; nothing by default. */
    public void onMenuClick() {
    }

    /** Cancels the running load and loads page 1 again. */
    @Override
    public void onRefresh() {
        unSubscribe();
        pageNo = 0;
        mAdapter.setEnableLoadMore(false);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        load();
    }

    @Override
    public void onLoadMoreRequested() {
        if (lastSubscription != null || (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())) {
            return;
        }
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unSubscribe();
    }

    private void load() {
        lastSubscription = loadData(pageNo + 1, getPageSize()).subscribe(new Subscriber<List<T>>() {
            @Override
            public void onCompleted() {
                handleView();
                unSubscribe();
            }

            @Override
            public void onError(Throwable e) {
                if (getContext() != null) {
                    ToastUtil.showToast(getContext(), e.getMessage());
                }
                mAdapter.loadMoreFail();
                handleView();
                unSubscribe();
            }

            @Override
            public void onNext(List<T> data) {
                if (pageNo == 0) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEnableLoadMore(true);
                }
                if (data == null || data.isEmpty()) {
                    mAdapter.loadMoreEnd(false);
                    return;
                }
                pageNo++;
                mAdapter.addData(data);
                if (data.size() < getPageSize()) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    private void handleView() {
        dismissProgress();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        boolean isEmpty = mAdapter.getData().isEmpty();
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    private void unSubscribe() {
        if (lastSubscription != null && !lastSubscription.isUnsubscribed()) {
            lastSubscription.unsubscribe();
        }
        lastSubscription = null;
    }
}
