package com.alratec.scenepackage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alratec.utils.ViewHolder;

/**
 * Wraps the adapter of an indexed list so that header rows can stand before its rows; the screen
 * binds a header's data in onBindHeaderHolder. getHeaderViewCount tells the index bar and the
 * section titles how many rows come before the wrapped ones (none are added on the city list).
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /** Binds the data o of the header row headerPos, made from layoutId. */
    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
