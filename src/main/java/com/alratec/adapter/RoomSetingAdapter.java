/*
 * Shows the devices that can be placed in a room as rows, each with an icon, a name and a
 * selection mark. Tapping a row flips the isSelected flag on its RoomDeviceBean, so the caller's
 * list holds the selection. Each tap also posts an EventIsAlert with alert set to true on the
 * default EventBus. The isclick flag records that some row was tapped; callers read it with
 * isClick and can reset it with setIsClick.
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
import com.alratec.bean.RoomDeviceBean;
import com.alratec.eventbus.EventIsAlert;
import com.alratec.utils.UIUtility;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加一个房间RecyclerView条目的Adapter
 */
public class RoomSetingAdapter extends RecyclerView.Adapter<RoomSetingAdapter.MyViewHolder> {
    /**
     * Holds the caller's list reference, so selection changes appear in the caller's list.
     */
    private List<RoomDeviceBean> mDeviceList;
    private Context mContext;
   //是否点击过设备条目
    private boolean isclick = false;
    //构造
    public RoomSetingAdapter(List<RoomDeviceBean> deviceList,Context context) {
        this.mDeviceList = deviceList;
        this.mContext = context;
    }
    //这里加载布局
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_room_seting, parent, false);
        return  new MyViewHolder(inflate);
    }
    //给控件赋值
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.mTvDeviceName.setText(mDeviceList.get(position).gadgetName);
        final String  gadgetId = mDeviceList.get(position).gadgetId;
        final String  gadgetTypeId = mDeviceList.get(position).gadgetTypeId;
        // 根据设备类型设置图标
        UIUtility.showDeviceIcon(gadgetTypeId, mContext, holder.mIvDeviceIcon);
        // The mark is redrawn from isSelected on every bind, so a recycled row shows its bean's
        // state rather than the previous row's.
        if(mDeviceList.get(position).isSelected) {
            holder.mIvSelect.setBackgroundResource(R.drawable.smart_room_management_icon_choice);
        }
        else {
            holder.mIvSelect.setBackgroundResource(R.drawable.smart_room_management_icon_unselected);
        }
        //设置选择监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private EventIsAlert alert;
            @Override
            public void onClick(View v) {
                   // Set on every tap, whether the tap selects or deselects.
                   isclick = true;
                alert = new EventIsAlert();
                alert.setAlert(true);
                EventBus.getDefault().post(alert);
                // Updates the icon directly and flips the bean flag without notifying the adapter.
                if(mDeviceList.get(position).isSelected) {
                    holder.mIvSelect.setBackgroundResource(R.drawable.smart_room_management_icon_unselected);
                    mDeviceList.get(position).isSelected=false;
                }else {
                    holder.mIvSelect.setBackgroundResource(R.drawable.smart_room_management_icon_choice);
                    mDeviceList.get(position).isSelected=true;
                }
            }
        });
    }




    //确定条目的数量
    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvDeviceIcon;
        private final TextView mTvDeviceName;
        private final ImageView mIvSelect;
        public MyViewHolder(View itemView) {
            super(itemView);
            mIvDeviceIcon = ((ImageView) itemView.findViewById(R.id.iv_deviceicon));
            mTvDeviceName = ((TextView) itemView.findViewById(R.id.tv_devicename));
            mIvSelect = ((ImageView) itemView.findViewById(R.id.iv_select));

        }
    }

    /**
     * Stays true after the first tap until setIsClick(false) is called.
     */
    public boolean isClick() {
        return isclick;
    }

    public void setIsClick(boolean boo) {
        isclick = boo;
    }
}
