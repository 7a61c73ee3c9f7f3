/*
 * Replacement for baseAdapter (com.zhy:base-adapter, package com.zhy.adapter.abslistview), which
 * Maven Central does not serve. A ListView/GridView adapter over a list, with rows inflated from one
 * layout and filled in by convert; the members are those the screens call.
 */
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** An adapter with one row layout, filled in by convert. */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    /** Fills in one row for item. */
    protected abstract void convert(ViewHolder viewHolder, T item, int position);

    /** Called once for each newly inflated row, before it is first filled in. */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        if (convertView == null) {
            onViewHolderCreated(holder, holder.getConvertView());
        }
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
