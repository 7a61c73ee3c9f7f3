/*
 * Fills a grid with one cell per gadget, showing a type icon, a name and a room label. The name
 * falls back to DataUtils.getGadgetNameById when the gadget's own name is blank. The room is
 * resolved through DataPool by the gadget's room id rather than looked up in the room list passed
 * in; that list only decides whether a room label is written at all.
 */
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
import com.alratec.communication.sdk.DataPool;
import com.alratec.utils.DataUtils;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;

import java.util.List;

public class PopupAddSelectDeviceGridViewAdapter extends BaseAdapter {
    private boolean isAddAction;
    private Activity mActivity;
    private List<GadgetInfo> gadgetList;
    private List<RoomInfo> roomInfoList;
    private LayoutInflater inflater;

    public PopupAddSelectDeviceGridViewAdapter(Activity activity, boolean isAddAction,
                                               List<GadgetInfo> mListGadgets,
                                               List<RoomInfo> roomInfoList) {
        mActivity = activity;
        this.gadgetList = mListGadgets;
        this.roomInfoList = roomInfoList;
        this.isAddAction = isAddAction;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return gadgetList.size();
    }

    @Override
    public Object getItem(int i) {
        return gadgetList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it stays tied to an item only while the list order is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are found once per inflated cell and kept in the holder, which is set as the
        // view's tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_add_condition_gridview, viewGroup, false);
            holder = new ViewHolder();
            holder.iv_gridview_icon = (ImageView) view.findViewById(R.id.iv_gridview_icon);
            holder.tv_gridview_name = (TextView) view.findViewById(R.id.tv_gridview_name);
            holder.tv_gridview_loc = (TextView) view.findViewById(R.id.tv_gridview_loc);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String gadgetId = gadgetList.get(i).getId();
        String gadgetname = gadgetList.get(i).getName();

        // With a blank id neither icon nor name is set, so a recycled cell keeps what its last
        // gadget showed.
        if (!StringUtils.isBlank(gadgetId)) {
            SmartifyImageUtil.displayClassTypeIcon(holder.iv_gridview_icon, gadgetId);
            if (StringUtils.isBlank(gadgetname)) {
                // For example, an id is present but the name is empty or blank, so the label comes
                // from the id lookup instead.
                String name = DataUtils.getGadgetNameById(gadgetId);
                holder.tv_gridview_name.setText(name);
            } else {
                holder.tv_gridview_name.setText(gadgetname);
            }

        }

        // An empty room list leaves the location text untouched, which on a recycled cell is the
        // previous gadget's room.
        if (roomInfoList.size() > 0) {
            String roomID = gadgetList.get(i).getRoomID();
            // A gadget without a room id, or with an id that DataPool cannot resolve, shows
            // the no-room label.
            if (StringUtils.isBlank(roomID)) {
                holder.tv_gridview_loc.setText(R.string.device_no_room);
            } else {
                RoomInfo roomInfo = DataPool.roomInfoById(roomID);
                if (roomInfo != null) {
                    holder.tv_gridview_loc.setText(roomInfo.getName());
                } else {
                    holder.tv_gridview_loc.setText(R.string.device_no_room);
                }
            }
        }
        return view;
    }

    class ViewHolder {
        ImageView iv_gridview_icon;
        TextView tv_gridview_name;
        TextView tv_gridview_loc;
    }
}
