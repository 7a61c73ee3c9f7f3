package com.alratec.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.DeviceInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.DataPool;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * The device cards of one device group: its gadgets, then its hubs, each with picture, name,
 * room (when the group is not a room) and online state; a tap opens the device's page.
 */
public class DeviceRcyAdapter extends RecyclerView.Adapter<DeviceRcyAdapter.DeviceHolder> {
    private final Activity mContext;
    private final List<DeviceInfo> mDevices = new ArrayList<>();
    private final boolean mLocationValid;

    public DeviceRcyAdapter(Activity context, ArrayList<GadgetInfo> gadgetList, ArrayList<HubInfo> hubList,
                            boolean locationValid) {
        mContext = context;
        mLocationValid = locationValid;
        if (gadgetList != null) {
            mDevices.addAll(gadgetList);
        }
        if (hubList != null) {
            mDevices.addAll(hubList);
        }
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_device_homesick, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        final DeviceInfo device = mDevices.get(position);
        String roomId;
        boolean online;
        if (device instanceof GadgetInfo) {
            GadgetInfo gadget = (GadgetInfo) device;
            UIUtility.showDeviceIcon(gadget.getGadgetTypeID(), mContext, holder.picture);
            holder.name.setText(gadget.getName());
            roomId = gadget.getRoomID();
            online = DataPool.gadgetStatusById(gadget.getId());
        } else {
            HubInfo hub = (HubInfo) device;
            UIUtility.showDeviceIcon(hub.getType(), mContext, holder.picture);
            holder.name.setText(hub.getName());
            roomId = hub.getRoomId();
            online = DataPool.hubStatusById(hub.getId());
        }
        RoomInfo room = roomId == null ? null : DataPool.roomInfoById(roomId);
        holder.room.setVisibility(mLocationValid ? View.VISIBLE : View.GONE);
        holder.room.setText(room == null ? UIUtility.getString(R.string.device_no_room) : room.getName());
        holder.state.setText(UIUtility.getString(online ? R.string.device_online : R.string.device_offline));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof BaseActivity) {
                    UIUtility.onClickDevice(device, (BaseActivity) mContext, null, null, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final TextView room;
        final TextView state;

        DeviceHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.im_product);
            name = (TextView) itemView.findViewById(R.id.tv_product_name);
            room = (TextView) itemView.findViewById(R.id.tv_room_name);
            state = (TextView) itemView.findViewById(R.id.tv_device_state);
        }
    }
}
