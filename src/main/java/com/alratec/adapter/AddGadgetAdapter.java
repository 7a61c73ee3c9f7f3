/*
 * Backs a ListView of gadget types and shows each type's icon, group tag and name. It uses a view
 * holder cached in the row's tag. A fresh row is inflated and its child views are looked up once,
 * and recycled rows reuse the holder stored in their tag.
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
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;

import java.util.ArrayList;

//添加子设备适配器
public class AddGadgetAdapter extends BaseAdapter {
    private ArrayList<GadgetType> list;

    private LayoutInflater inflater;


    public AddGadgetAdapter(Activity mActivity, ArrayList<GadgetType> mList) {
        //获取组传值
        list = mList;
        inflater = LayoutInflater.from(mActivity);

    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null; it is stored as the same reference,
        // so changes to it show after notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_addgadget_adapter, parent, false);
            holder = new ViewHolder1();
            holder.icon_gadget = (ImageView) convertView.findViewById(R.id.icon_gadget);//设备图标
            holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);//分组名称
            holder.gadget_name = (TextView) convertView.findViewById(R.id.gadget_name);//设备名称
            holder.iv_goto = (ImageView) convertView.findViewById(R.id.iv_goto);//跳转图标
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }
        //设备图标
        String gadgetId = list.get(position).getId();
        // The icon is set only for a non-blank type id. For a blank id the ImageView is left as it
        // was, which on a recycled row is the earlier item's icon.
        if (!StringUtils.isBlank(gadgetId)){
            SmartifyImageUtil.displayGadgetTypeIcon(holder.icon_gadget, gadgetId);
        }
        holder.tv_group_name.setText(list.get(position).getTag());
        holder.gadget_name.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder1 {
        ImageView icon_gadget;
        TextView tv_group_name;
        TextView gadget_name;
        ImageView iv_goto;
    }


}
