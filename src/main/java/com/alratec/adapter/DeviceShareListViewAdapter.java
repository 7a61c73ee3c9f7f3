/*
 * Fills a ListView with one row per shared gadget, showing its type icon, its name and the other
 * users it is shared with. getView reuses convertView with its ViewHolder kept as the tag, then
 * formats the user names and a user count into the tv_dev_share_users string.
 */
package com.alratec.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.UserInfo;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.SharedUsers4Gadget;
import com.alratec.utils.DataUtils;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;

import java.util.List;

public class DeviceShareListViewAdapter extends BaseAdapter {



    private Activity mActivity;

    // 加入到listview中的设备
    List<SharedUsers4Gadget> sharedUsers4Gadgets;

    public DeviceShareListViewAdapter(Activity activity,List<SharedUsers4Gadget> sharedUsers4Gadgets) {
        this.sharedUsers4Gadgets = sharedUsers4Gadgets;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return sharedUsers4Gadgets.size();
    }

    @Override
    public Object getItem(int position) {
        return sharedUsers4Gadgets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A recycled row carries its ViewHolder as the tag, so the view lookups run only when a
        // row view is first inflated.
        if (convertView != null) {
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mActivity, R.layout.item_device_share_listview, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);

        }
        SharedUsers4Gadget g = sharedUsers4Gadgets.get(position);
        SmartifyImageUtil.displayClassTypeIcon(mHolder.mDevice,g.getGadgetId());
        mHolder.mName.setText(DataUtils.getGadgetNameById(g.getGadgetId()));
        String format = mActivity.getString(R.string.tv_dev_share_users);
        StringBuilder stringBuilder = new StringBuilder();
        // Stays 1 when the gadget has no user array; otherwise it is the array length, which still
        // counts the current user even though that user's name is left out.
        int count = 1;
        if(null!=g.getUserList()){
            count = g.getUserList().length;
            for(UserInfo u:g.getUserList()){
                // Names are added only when the current user's info is known, each followed by a
                // comma, so users [me, one with nickname "n1", one with a blank nickname and user
                // name "u2"] give "n1,u2," and a count of 3.
                if(null!=DataPool.getMyUserInfo()&&!DataPool.getMyUserInfo().getUserId().equals(u.getUserId())){
                    if (StringUtils.isBlank(u.getNick_name())) {
                        stringBuilder.append(u.getUserName() + ",");
                    } else {
                        stringBuilder.append(u.getNick_name() + ",");
                    }
                }
            }
        }
        // The names text is the first format argument and the count the second.
        String fString = String.format(format,stringBuilder.toString(),count);
        mHolder.mPeople.setText(fString);

        return convertView;
    }

    class ViewHolder {

        ImageView mDevice; // 设备图标
        TextView mName; // 设备名称
        TextView mPeople; // 共享用户

        public ViewHolder(View view) {
            mDevice = (ImageView) view.findViewById(R.id.iv_model);
            mName = (TextView) view.findViewById(R.id.tv_device_name);
            mPeople = (TextView) view.findViewById(R.id.tv_people);
        }
    }

}
