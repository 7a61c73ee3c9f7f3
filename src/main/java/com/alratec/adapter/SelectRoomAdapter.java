package com.alratec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;

import java.util.List;

/**
 * The rooms of the home in the room picker of a new device, one name a row.
 */
public class SelectRoomAdapter extends BaseAdapter {
    private final Context context;
    private final List<RoomInfo> rooms;

    public SelectRoomAdapter(Context context, List<RoomInfo> rooms) {
        this.context = context;
        this.rooms = rooms;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_room, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_select_room_name)).setText(rooms.get(position).getName());
        return convertView;
    }
}
