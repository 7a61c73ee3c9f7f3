/*
 * Fills RecyclerView rows from a list of GadgetInfo, showing each gadget's icon, name, online or
 * offline text and room name, and passes the clicked gadget to a registered listener. Online
 * states come from one GadgetStatus array taken from DataPool when the adapter is built. Each bind
 * looks up its gadget in that array by id, so later status changes show only in a newly built
 * adapter. setmOnItemClickListener must be called before any row is clicked, because the click
 * handler calls the listener directly.
 */
package com.alratec.scenepackage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetStatus;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.communication.sdk.DataPool;
import com.alratec.utils.DataUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.List;

public class SceneDeviceAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GadgetInfo> mGadgetInfoList;
    private GadgetStatus[] mGadgetStatuses;

    public SceneDeviceAdapter(Context mContext, List<GadgetInfo> mGadgetInfoList) {
        this.mContext = mContext;
        this.mGadgetInfoList = mGadgetInfoList;
        // This snapshot is the only status source gadgetStatusById reads; a null result makes
        // every row show offline.
        mGadgetStatuses = DataPool.gadgetGetStatus();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_scene_device, parent, false);

        return new SceneDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SceneDeviceViewHolder itemHolder = (SceneDeviceViewHolder) holder;

        // For a null entry nothing in the row is bound, including its click listener.
        final GadgetInfo gadgetInfo = mGadgetInfoList.get(position);
        if (gadgetInfo != null) {
            String gadgetId = gadgetInfo.getId();
            String gadgetname = gadgetInfo.getName();
            // An id missing from the snapshot yields false, so the row reads offline.
            boolean status = gadgetStatusById(gadgetId);


            // Set on every bind because recycled holders keep whatever visibility they had before.
            itemHolder.mDeviceState.setVisibility(View.VISIBLE);
            if (status) {
                itemHolder.mDeviceState.setText(UIUtility.getString(R.string.device_online));
            } else {
                itemHolder.mDeviceState.setText(UIUtility.getString(R.string.device_offline));
            }


            // With a blank id the icon and name views are not set here.
            if (!StringUtils.isBlank(gadgetId)) {

                //显示设备图标
                UIUtility.showDeviceIcon(gadgetInfo.getGadgetTypeID(), mContext, itemHolder.mIvDeviceIcon);

                //显示设备名称
                if (StringUtils.isBlank(gadgetname)) {
                    // Only used when the gadget's own name is blank: the name is looked up again
                    // by id.
                    String name = DataUtils.getGadgetNameById(gadgetId);
                    itemHolder.mTvDeviceName.setText(name);
                }else {
                    itemHolder.mTvDeviceName.setText(gadgetname);
                }

            }

            //roomID 为空，加入时没房间
            String roomID = gadgetInfo.getRoomID();
            if (StringUtils.isBlank(roomID)){
                itemHolder.mTvRoomName.setText(R.string.device_no_room);
            }else {
                // The room is resolved by id from DataPool at each bind rather than stored with
                // the gadget.
                RoomInfo roomInfo = DataPool.roomInfoById(roomID);
                // When the room is not found the room text is cleared.
                if (roomInfo != null) {
                    itemHolder.mTvRoomName.setText(roomInfo.getName());
                } else {
                    itemHolder.mTvRoomName.setText("");
                }
            }

            // The listener gets the GadgetInfo captured at bind time, not a position, so it stays
            // correct even if rows shift.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClickListener(gadgetInfo);
                }
            });
        }
    }

    /**
     * Linear search of the status snapshot that returns the status of the first entry whose id
     * equals the argument. It returns false when the array or id is null or nothing matches; for
     * example, with statuses [null, {"a", true}] and id "a", the null entry is skipped and the
     * second returns true.
     */
    private boolean gadgetStatusById(String paramGadgetId) {
        boolean result = false;

        if (mGadgetStatuses == null || paramGadgetId == null) {
            return result;
        }

        for (GadgetStatus gadgetStatus : mGadgetStatuses) {
            if (gadgetStatus == null) {
                continue;
            }

            String gadgetId = gadgetStatus.getGadgetId();
            if (gadgetId.equals(paramGadgetId)) {
                result = gadgetStatus.getStatus();
                // Stops at the first match, so a duplicate id later in the array is never read.
                break;
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return mGadgetInfoList == null ? 0 : mGadgetInfoList.size();
    }


    class SceneDeviceViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvDeviceIcon;
        private TextView mTvDeviceName;
        private TextView mTvRoomName;
        private TextView mDeviceState;

        public SceneDeviceViewHolder(View itemView) {
            super(itemView);
            mIvDeviceIcon = itemView.findViewById(R.id.iv_scene_device_icon);
            mTvDeviceName = itemView.findViewById(R.id.tv_scene_device_name);
            mTvRoomName = itemView.findViewById(R.id.tv_scene_room_name);
            mDeviceState = itemView.findViewById(R.id.tv_online_state);
        }
    }

    /**
     * Set from outside through setmOnItemClickListener; every bound row's click handler calls it.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickListener(GadgetInfo gadgetInfo);
    }
}
