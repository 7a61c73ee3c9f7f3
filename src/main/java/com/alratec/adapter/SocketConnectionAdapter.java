package com.alratec.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.utils.UIUtility;

/**
 * The appliances a socket can power, a picture and a name each; the one the socket powers now
 * (selected, -1 for none) is grey.
 */
public class SocketConnectionAdapter extends BaseAdapter {
    private final Activity activity;
    private final int[] icons;
    private final String[] names;
    private final int selected;

    public SocketConnectionAdapter(Activity activity, int[] icons, String[] names, int selected) {
        this.activity = activity;
        this.icons = icons;
        this.names = names;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_socket_connection, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_socket_icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.tv_socket_name)).setText(names[position]);
        convertView.findViewById(R.id.rl_socket).setBackgroundColor(
                position == selected ? UIUtility.getColor(R.color.grey) : Color.WHITE);
        return convertView;
    }
}
