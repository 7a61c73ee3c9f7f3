/*
 * Shows every gadget that shares the type of one selected gadget, so the user can pick a different
 * one. initView loads the selected id and the matching gadgets into mGadgetInfoList, then builds a
 * non-scrolling RecyclerView adapter over that same list and wires its item clicks to change the
 * chosen id. The screen registers itself with ActivityManagerHelper under a fixed key when built
 * and removes that key in onDestroy.
 */
package com.alratec.scenepackage.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.DataPool;
import com.alratec.message.BundleUtils;
import com.alratec.scenepackage.adapter.ChangeDeviceRcyAdapter;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

public class ChangeDeviceActivity extends BaseActivity {

    private ImageView mIvBack;
    private RecyclerView mRcyChangeDevice;
    private ChangeDeviceRcyAdapter mChangeDeviceRcyAdapter;
    /**
     * Filled once by getData; the same list object is passed to the adapter, and item clicks index
     * into it by adapter position.
     */
    private List<GadgetInfo> mGadgetInfoList = new ArrayList<>();
    /**
     * Id of the chosen gadget: it starts as the id read in getData and is replaced by the id of
     * each tapped row.
     */
    private String mGadgetId;

    /**
     * 设置布局的接口回调
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_device);
        ActivityManagerHelper.addActivity(this, "ChangeDeviceActivity");
        // Runs before initRecyclerView so the adapter is constructed with the list already filled
        // and with the starting id.
        getData();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle.setText(UIUtility.getString(R.string.change_device));
        mRcyChangeDevice = (RecyclerView) findViewById(R.id.rcy_change_device);
        initRecyclerView();
        // Must follow initRecyclerView, because it attaches the item listener to the adapter
        // created there.
        setListener();
    }

    private void getData() {
        mGadgetInfoList.clear();
        mGadgetId = BundleUtils.getCommonString("");
        // An empty id skips both DataPool lookups and leaves the list empty.
        if (!mGadgetId.equals("")) {
            GadgetInfo gadgetInfo = DataPool.gadgetInfoById(mGadgetId);
            GadgetInfo[] gadgetInfos = DataPool.gadgetGetAll();
            // If either lookup returns null, the list stays empty as well.
            if (gadgetInfos != null && gadgetInfo != null) {
                // Every non-null gadget whose type id matches the selected gadget's type id is added.
                for (GadgetInfo info : gadgetInfos) {
                    String gadgetTypeID = gadgetInfo.getGadgetTypeID();
                    if (info != null && info.getGadgetTypeID() != null && gadgetTypeID != null
                            && gadgetTypeID.equals(info.getGadgetTypeID())) {
                        mGadgetInfoList.add(info);
                    }
                }
            }
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Returning false from canScrollVertically stops this RecyclerView from scrolling its rows
        // vertically by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRcyChangeDevice.setLayoutManager(layoutManager);
        mChangeDeviceRcyAdapter = new ChangeDeviceRcyAdapter(mGadgetInfoList, this, mGadgetId);
        mRcyChangeDevice.setAdapter(mChangeDeviceRcyAdapter);
    }

    /**
     * 监听的设置
     */
    private void setListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击recyclerview的每个条目
        mChangeDeviceRcyAdapter.setmOnItemClickListener(new ChangeDeviceRcyAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(int position) {
                // Records the tapped row's gadget id, then asks the adapter to rebind all rows.
                mGadgetId = mGadgetInfoList.get(position).getId();
                mChangeDeviceRcyAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same key string as addActivity in initView, so the registry entry made there is
        // removed.
        ActivityManagerHelper.removeActivity("ChangeDeviceActivity");
    }
}
