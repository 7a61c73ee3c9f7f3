/*
 * Shows device entries, each as an icon and a name, in a RecyclerView and reports taps by position
 * to an ItemListener set through setmItemListener. The listener must be set before any row is
 * tapped, because the click handler calls it without a null check.
 */
package com.alratec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.AddDeviceEntity;

import java.util.List;

public class AddDeviceRcyAdapter extends RecyclerView.Adapter {

    private List<AddDeviceEntity> mList;
    private Context mContext;

    public AddDeviceRcyAdapter(List<AddDeviceEntity> list, Context context) {

        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the layout params on the XML root are not applied to the
        // row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nodevice, null);
        return new AddDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        AddDeviceViewHolder deviceViewHolder = (AddDeviceViewHolder) holder;

        deviceViewHolder.mIvIcon.setImageResource(mList.get(position).getImg());
        deviceViewHolder.mTvName.setText(mList.get(position).getDeviceName());
        deviceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the position captured at bind time, so it matches the list only as long
                // as the row has not been rebound after a change.
                mItemListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return mList == null ? 0 : mList.size();
    }

    class AddDeviceViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        ImageView mIvIcon;

        public AddDeviceViewHolder(View itemView) {

            super(itemView);

            mTvName = (TextView) itemView.findViewById(R.id.tv_speaker_nodevice);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_speaker_icon_nodevice);
        }
    }


    private ItemListener mItemListener;

    public void setmItemListener(ItemListener itemListener) {

        this.mItemListener = itemListener;
    }

    public interface ItemListener {

        public void onItemClickListener(int position);
    }
}
