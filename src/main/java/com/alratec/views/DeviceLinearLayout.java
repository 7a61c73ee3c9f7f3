/*
 * Builds one group block of a device list from a name plus gadget and hub lists given by the
 * caller, and fills it once, inside the constructor. The header shows the name and the combined
 * count, and toggles the grid through the checkbox. The grid gets a new DeviceRcyAdapter over both
 * lists.
 */
package com.alratec.views;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.alratec.adapter.DeviceRcyAdapter;

import java.util.ArrayList;

/**
 * A device group: a collapsible header with the group name and device count,
 * followed by a non-scrolling two-column grid of the group's gadgets and hubs.
 */
public class DeviceLinearLayout extends LinearLayout {
    private final TextView tvName;
    private final TextView tvDeviceCount;
    private Activity mContext;
    private String mName;
    private ArrayList<GadgetInfo> mGadgetList;
    private ArrayList<HubInfo> mHubList;
    private RecyclerView recyclerView;
    private LinearLayout mGroupNameLayout;
    private CheckBox checkBox;
    private boolean mLocationValid;

    /**
     * When the name is non-empty, both lists must be non-null, because their sizes are read for
     * the count. They are kept by reference and passed to the adapter unchanged.
     */
    public DeviceLinearLayout(Activity context, String name, ArrayList<GadgetInfo> gadgetList, ArrayList<HubInfo> hubList, boolean locationValid) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.rcy_group_item_layout, this, true);
        tvName = (TextView) findViewById(R.id.tv_elv_group_name);
        tvDeviceCount = (TextView) findViewById(R.id.tv_elv_group_device_count);
        checkBox = (CheckBox) findViewById(R.id.cb_group_name);
        recyclerView = (RecyclerView) findViewById(R.id.rcy_child_item);
        mGroupNameLayout = (LinearLayout) findViewById(R.id.goup_layout);
        mName = name;
        mGadgetList = gadgetList;
        mHubList = hubList;
        mLocationValid = locationValid;
        loadData();
    }

    private void loadData() {
        // An empty name hides the whole header and attaches no toggle listeners. The grid then
        // keeps the visibility its layout gives it and cannot be collapsed.
        if ("".equals(mName)) {
            mGroupNameLayout.setVisibility(GONE);
        } else {
            mGroupNameLayout.setVisibility(VISIBLE);
            tvName.setText(mName);
            // For example, 3 gadgets and 2 hubs give the label "(5)".
            int devCount = mGadgetList.size() + mHubList.size();
            tvDeviceCount.setText("(" + devCount + ")");
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        recyclerView.setVisibility(VISIBLE);
                    } else {
                        recyclerView.setVisibility(GONE);
                    }
                }
            });

            // Tapping anywhere on the header flips the checkbox, which fires the listener above.
            // Header taps and direct checkbox taps therefore collapse or expand the grid the same
            // way.
            mGroupNameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });
        }

        // Returning false from canScrollVertically stops the grid from taking vertical scroll
        // gestures itself, and the span count of 2 sets the two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(gridLayoutManager);
        DeviceRcyAdapter childRcyAdapter = new DeviceRcyAdapter(mContext, mGadgetList, mHubList, mLocationValid);
        recyclerView.setAdapter(childRcyAdapter);
    }
}
