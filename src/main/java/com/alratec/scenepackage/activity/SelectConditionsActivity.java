/*
 * Shows the ways a scene can be triggered: a manual trigger, a timer, an outdoor weather change,
 * or a state of one of the devices listed in a RecyclerView. Each choice opens the next screen,
 * except the manual trigger, which appends a condition straight to the shared condition list in
 * Constance. The device list is built from DataPool. The screen registers itself with
 * ActivityManagerHelper so SceneTimingActivity can finish it after a timer is added.
 */
package com.alratec.scenepackage.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.GadgetAttributeDescription;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.message.BundleUtils;
import com.alratec.scenepackage.adapter.SceneDeviceAdapter;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectConditionsActivity extends BaseActivity implements View.OnClickListener{

    private View mView;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRcyDevice;
    private List<GadgetInfo> mGadgetInfoList = new ArrayList<>();
    private RelativeLayout mRlClickTrigger;
    private RelativeLayout mRlTiming;
    private RelativeLayout mRlWeatherChange;
    private SceneDeviceAdapter mSceneDeviceAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        mView = LayoutInflater.from(this).inflate(R.layout.activity_select_conditions, null);
        setContentView(mView);
        // Registered under this key; SceneTimingActivity looks it up by the same key, and
        // onDestroy removes it.
        ActivityManagerHelper.addActivity(this, "SelectConditionsActivity");
        initTitle();
        mRlClickTrigger = (RelativeLayout) mView.findViewById(R.id.rl_click_trigger);
        mRlTiming = (RelativeLayout) mView.findViewById(R.id.rl_timing_model);
        mRlWeatherChange = (RelativeLayout) mView.findViewById(R.id.rl_outdoor_weather_changes);
        // The manual trigger is offered only while the shared condition list is empty.
        if (!Constance.getmLinkageCondition().isEmpty()) {
            mRlClickTrigger.setVisibility(View.GONE);
        }
        initRecyclerView();
        initListener();
    }

    private void initTitle() {
        mIvBack = (ImageView) mView.findViewById(R.id.iv_back);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvTitle.setText(UIUtility.getString(R.string.select_criteria));
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mRlClickTrigger.setOnClickListener(this);
        mRlTiming.setOnClickListener(this);
        mRlWeatherChange.setOnClickListener(this);
        mSceneDeviceAdapter.setmOnItemClickListener(new SceneDeviceAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(GadgetInfo gadgetInfo) {
                // The condition flag and the chosen device id are stored in shared static state
                // before DeviceAttributeActivity opens.
                Constance.setIsCondition(true);
                String id = gadgetInfo.getId();
                BundleUtils.setCommonString(id);
                UIUtils.gotoActivity(SelectConditionsActivity.this, null, DeviceAttributeActivity.class, false, false);
            }
        });
    }

    private void initRecyclerView() {
        mRcyDevice = (RecyclerView) mView.findViewById(R.id.rcy_scene_device);
        mRcyDevice.setFocusable(false);
        // Vertical scrolling is turned off, so the list does not scroll by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcyDevice.setLayoutManager(linearLayoutManager);
        // The adapter is created before getData runs, because getData fills the list and then
        // notifies this adapter.
        mSceneDeviceAdapter = new SceneDeviceAdapter(this, mGadgetInfoList);
        mRcyDevice.setAdapter(mSceneDeviceAdapter);
        getData();
    }

    private void getData() {
        mGadgetInfoList.clear();
        // A device is listed only if it is non-null and DataPool returns a non-null attribute
        // description array for its gadget type. A null result from gadgetGetAll leaves the list
        // empty.
        GadgetInfo[] gadgetInfos = DataPool.gadgetGetAll();
        if (gadgetInfos != null) {
            for (int i=0; i<gadgetInfos.length; i++) {
                GadgetInfo gadgetInfo = gadgetInfos[i];
                if (gadgetInfo != null) {
                    GadgetAttributeDescription[] gadgetAttributeDescriptions =
                            DataPool.gadgetAttrsByGadgetTypeId(gadgetInfo.getGadgetTypeID(), true);
                    if (gadgetAttributeDescriptions != null) {
                        mGadgetInfoList.add(gadgetInfo);
                    }
                }
            }
        }
        mSceneDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mRlClickTrigger) {
            showSelectTriggerActionDialogFragment();
        } else if (v == mRlTiming) {
            UIUtils.gotoActivity(this, null, SceneTimingActivity.class, false, false);
        } else if (v == mRlWeatherChange) {
            showOutdoorWeatherPage();
        }
    }

    private void showSelectTriggerActionDialogFragment() {
        // Appends a condition built from a HandJob, then closes this screen when isHasContent is
        // true or otherwise opens SelectImplementActionActivity.
        LinkageCondition.HandJob conditionHandJob = new LinkageCondition.HandJob();
        LinkageCondition condition = new LinkageCondition(conditionHandJob);
        Constance.getmLinkageCondition().add(condition);
        if (Constance.isHasContent()) {
            finish();
        } else {
            UIUtils.gotoActivity(this, null, SelectImplementActionActivity.class,
                    false, false);
        }
    }

    private void showOutdoorWeatherPage() {
        UIUtils.gotoActivity(this, null, OutdoorWeatherActivity.class, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters under the same key used in initView.
        ActivityManagerHelper.removeActivity("SelectConditionsActivity");
    }
}
