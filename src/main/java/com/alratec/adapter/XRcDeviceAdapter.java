/*
 * Shows a row of images from a list of index sub-items, loading each item's small image URL into
 * its cell with Glide. Taps and long presses are forwarded to an OnItemListener as the position
 * bound to the cell.
 */
package com.alratec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lenovo.octopus.R;
import com.alratec.communication.sdk.message.himalaya.HimalayaIndexData;

import java.util.List;

public class XRcDeviceAdapter extends RecyclerView.Adapter {
    private List<HimalayaIndexData.SubItem> mList;
    private Context mContext;
    private OnItemListener mOnItemListener;

    public XRcDeviceAdapter(List<HimalayaIndexData.SubItem> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
    }

    public interface OnItemListener {
        void onFavoriteItemClick(int index);

        void onFavoriteItemLongClick(int index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout parameters declared on the item layout's
        // root, so the RecyclerView's layout manager supplies default ones.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rcview_device_layout, null);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        HimalayaIndexData.SubItem albumsInfo = mList.get(position);
        // Glide ties the load to the given context and puts the image into the recycled ImageView,
        // replacing any earlier request for that view.
        Glide.with(mContext).load(albumsInfo.getSmallUrl()).into(deviceViewHolder.mImage);
        itemClickListener(deviceViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void itemClickListener(final DeviceViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before the first tap, because the listener
                // is called without a null check.
                mOnItemListener.onFavoriteItemClick(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemListener.onFavoriteItemLongClick(position);
                // Returning false leaves the long press unconsumed, so on release Android can also
                // deliver the normal click for the same item.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImage;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.iv_pictures);
        }
    }

}
