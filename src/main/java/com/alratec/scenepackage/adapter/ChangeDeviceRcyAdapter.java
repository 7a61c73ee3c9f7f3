/*
 * Shows a list of gadgets, each with its name and the name of its room, and marks with a check
 * icon the one whose id matches the selected id. The selected id starts as the constructor's
 * gadgetId. Tapping a row replaces the selected id and then passes the row position to the
 * registered listener. The click handler calls no notify method, so the check icon moves only when
 * the list is bound again. Room names are looked up in DataPool by the gadget's room id each time
 * a row is bound.
 */
package com.alratec.scenepackage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.communication.sdk.DataPool;
import com.alratec.utils.UIUtils;

import java.util.List;

/**  
 * <p>Title: ChangeDeviceRcyAdapter.java</p>  
 * <p>Description:触发条件 选择设备 页面 适配器 </p>  
 */
public class ChangeDeviceRcyAdapter extends RecyclerView.Adapter {
    private List<GadgetInfo> mGadgetInfoList;
    private Activity mActivity;
    /**
     * Id of the gadget shown as chosen; onBindViewHolder compares each gadget's id against it. A
     * null value matches no row, because equals(null) is false.
     */
    private String mGgadgetId;
    private OnItemClickListener mOnItemClickListener;

    public ChangeDeviceRcyAdapter(List<GadgetInfo> gadgetInfoList, Activity activity, String gadgetId) {
        mGadgetInfoList = gadgetInfoList;
        mActivity = activity;
        mGgadgetId = gadgetId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_item_result_rcy, parent, false);
        final ChangeDeviceViewHolder holder = new ChangeDeviceViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it reflects the holder's current place in the list. NO_POSITION, returned while
                // the position is not known, is ignored.
                int position = holder.getAdapterPosition();
                // With no listener set, a tap does nothing at all, not even update the selected
                // id.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The tapped gadget gets the check icon when the caller redraws the list.
                    mGgadgetId = mGadgetInfoList.get(position).getId();
                    mOnItemClickListener.onClickListener(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positon) {
        ChangeDeviceViewHolder h = (ChangeDeviceViewHolder) holder;
        GadgetInfo gadgetInfo = mGadgetInfoList.get(positon);
        if (gadgetInfo != null) {
            String name = gadgetInfo.getName();
            if (name != null) {
                h.tvConditionName.setText(name);
            }
            String roomID = gadgetInfo.getRoomID();
            if (roomID != null) {
                // The room is resolved again on each bind. An unknown room, or a room with no
                // name, shows empty text.
                RoomInfo roomInfo = DataPool.roomInfoById(roomID);
                if (roomInfo != null && roomInfo.getName() != null) {
                    h.tvRoomName.setText(roomInfo.getName());
                } else {
                    h.tvRoomName.setText("");
                }
            }
            // getId() must not be null, since equals is called on it. For example, with a selected
            // id of "g2", only the row whose gadget id is "g2" gets choose_icon.
            if (gadgetInfo.getId().equals(mGgadgetId)) {
                h.ivRight.setBackground(UIUtils.getDrawable(R.drawable.choose_icon));
            } else {
                // Resource 0 removes the background, so a recycled row that once showed the check
                // does not keep it.
                h.ivRight.setBackgroundResource(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mGadgetInfoList == null ? 0 : mGadgetInfoList.size();
    }

    /**
     * Looks up each row's views once per inflated row. onBindViewHolder writes only
     * tvConditionName, tvRoomName and ivRight.
     */
    class ChangeDeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCondition;
        TextView tvType;
        LinearLayout llConditions;
        //设备名称
        TextView tvConditionName;
        // 房间定时显示
        TextView tvRoomName;
        LinearLayout llDeviceState;
        //设备状态
        TextView tvDeviceState;
        // 右箭头
        ImageView ivRight;

        public ChangeDeviceViewHolder(View itemView) {
            super(itemView);
            ivCondition = (ImageView) itemView.findViewById(R.id.iv_condition_icon);
            tvType = (TextView) itemView.findViewById(R.id.tv_type_conditions);
            llConditions = (LinearLayout) itemView.findViewById(R.id.ll_device_conditions);
            tvConditionName = (TextView) itemView.findViewById(R.id.tv_condition_name);
            tvRoomName = (TextView) itemView.findViewById(R.id.tv_device_room);
            llDeviceState = (LinearLayout) itemView.findViewById(R.id.ll_device_state);
            tvDeviceState = (TextView) itemView.findViewById(R.id.tv_device_state);
            ivRight = (ImageView) itemView.findViewById(R.id.iv_goto_next);
        }
    }

    /**
     * Replaces any earlier listener. The click handler reads the field at tap time, so setting it
     * after rows exist still takes effect.
     */
    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the tapped row. It is called after the selected id has
     * already been set to that row's gadget.
     */
    public interface OnItemClickListener {
        void onClickListener(int position);
    }
}
