/*
 * Lists device attribute descriptions as tappable rows, each with its arrow icon made visible, and
 * reports the tapped row's position to an optional listener. The description list alone sets both
 * the number of rows and their text.
 */
package com.alratec.scenepackage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;

import java.util.List;

/**
 * <p>
 * Project:Octopus
 * <p>
 * Package:com.alratec.scenepackage.adapter.DeviceAttributeAdapter
 * <p>
 * Description:操作动作页面，条件动作设备属性适配器
 **/

public class DeviceAttributeAdapter extends RecyclerView.Adapter {
    private static final String TAG = DeviceAttributeAdapter.class.getSimpleName();
    private Activity mActivity;
    /**
     * Indexed by the position passed to onBindViewHolder, so its size bounds every position the
     * adapter hands out.
     */
    private List<String> mDescList;
    private List<String> mValueList;
    private OnItemClickLisenter mClickListener;

    /**
     * 构造函数
     *
     * @param activity
     * @param descList  描述列表
     * @param valueList 值列表
     */
    public DeviceAttributeAdapter(Activity activity, List<String> descList, List<String> valueList) {
        mActivity = activity;
        mDescList = descList;
        mValueList = valueList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_device_attribute_layout, parent, false);
        DeviceAttributeViewHolder holder = new DeviceAttributeViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DeviceAttributeViewHolder holder = (DeviceAttributeViewHolder) viewHolder;
        // Set on every bind, so each row shows the arrow whatever state its recycled view was left
        // in.
        holder.ivRight.setVisibility(View.VISIBLE);
        holder.tvName.setText(mDescList.get(position));
        // A new listener is attached on every bind and replaces the old one on a recycled holder.
        // The row therefore reports the position it was last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set.
                if (mClickListener != null) {
                    mClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null description list gives zero rows.
        return mDescList == null ? 0 : mDescList.size();
    }

    class DeviceAttributeViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivRight;

        public DeviceAttributeViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_device_attribute);
            ivRight = (ImageView) itemView.findViewById(R.id.iv_goto_next);

        }
    }

    /**
     * May be called at any time, because the click handler reads the field only when a tap
     * happens.
     */
    public void setOnItemClickListener(OnItemClickLisenter lisenter) {
        mClickListener = lisenter;
    }

    /**
     * position is the row index, which is also the index into the description list.
     */
    public interface OnItemClickLisenter {
        void onClick(int position);
    }
}
