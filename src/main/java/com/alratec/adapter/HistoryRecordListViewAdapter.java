/*
 * Shows device notification strings followed by linkage strings in one list. A section title
 * appears only on the first row of each section. Every row is inflated fresh, and convertView is
 * never reused.
 */
package com.alratec.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;

import java.util.List;

public class HistoryRecordListViewAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<String> mLinkageList;
    private List<String> mDeviceList;

    public HistoryRecordListViewAdapter(BaseActivity mActivity,
            List<String> mDeviceNotificationList, List<String> mLinkageList) {
        this.mActivity = mActivity;
        this.mDeviceList = mDeviceNotificationList;
        this.mLinkageList = mLinkageList;
    }

    @Override
    public int getCount() {
        // Device rows come first, then linkage rows; for example, 3 devices and 2 linkages give 5
        // rows.
        return mDeviceList.size() + mLinkageList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed, so callers can only identify a row by its position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // 每次都按position重新生成，避免复用的View显示其他行的内容
        if (!mDeviceList.isEmpty() && (position < mDeviceList.size())) {
            view = View.inflate(mActivity, R.layout.item_history_records_listview, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText("设备");
            TextView tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);
            tv_device_name.setText(mDeviceList.get(position));
            // The "设备" title stays visible only on row 0.
            if (position != 0) {
                tv_title.setVisibility(View.GONE);
            }
        } else {
            view = View.inflate(mActivity, R.layout.item_history_records_listview, null);
            // In this branch the position is at or past the device count; if there are no
            // linkages, the freshly inflated row is returned without text.
            if (!mLinkageList.isEmpty()) {
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_title.setText("连动");
                TextView tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);
                // Linkage rows start after the devices; with 3 devices, position 4 shows linkage
                // index 1.
                tv_device_name.setText(mLinkageList.get(position - mDeviceList.size()));
                // The "连动" title stays visible only on the first linkage row, at position
                // mDeviceList.size().
                if (position != mDeviceList.size()) {
                    tv_title.setVisibility(View.GONE);
                }
            }

        }
        return view;
    }
}
