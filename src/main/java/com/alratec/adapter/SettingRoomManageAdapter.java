package com.alratec.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.MyConstance;
import com.alratec.utils.UIUtility;

import java.util.List;

/**
 * The rooms a device can be in, its own room ticked; tapping another room moves the device there
 * (the tick follows once the cloud agrees).
 */
public class SettingRoomManageAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<RoomInfo> rooms;
    private final String gadgetId;
    private String roomId;

    public SettingRoomManageAdapter(Activity activity, List<RoomInfo> rooms, String roomId, int select, String gadgetId) {
        this.activity = activity;
        this.rooms = rooms;
        this.roomId = roomId;
        this.gadgetId = gadgetId;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_setting_room_manage, parent, false);
        }
        final RoomInfo room = rooms.get(position);
        ((TextView) convertView.findViewById(R.id.tv_room_manage_name)).setText(room.getName());
        ImageView tick = (ImageView) convertView.findViewById(R.id.iv_room_manage_select);
        tick.setImageResource(room.getId().equals(roomId)
                ? R.drawable.smart_room_management_icon_choice : R.drawable.smart_room_management_icon_unselected);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveTo(room.getId());
            }
        });
        return convertView;
    }

    private void moveTo(final String newRoomId) {
        GadgetInfo gadget = DataPool.gadgetInfoById(gadgetId);
        if (gadget == null || newRoomId.equals(roomId)) {
            return;
        }
        int rt = Commander.gadgetModifyInfo(gadgetId, gadget.getName(), newRoomId, gadget.getClientData(),
                gadget.getPushMsgFlag(), new HttpCmdCallback<Object>() {
                    @Override
                    public void onResponse(Object object, final int code) {
                        UIUtility.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    roomId = newRoomId;
                                    notifyDataSetChanged();
                                } else {
                                    MyConstance.showResultByResponseCode("", code);
                                }
                            }
                        });
                    }
                });
        MyConstance.showResultByResultCode(rt);
    }
}
