/*
 * Runs a settings screen for cloud AI detection, with a master switch and a list of per-event
 * toggles backed by CameraAICloudPresenter. onCreate binds the views, creates the presenter for
 * mDevId, and sets up the toolbar, adapter and switch listener before querying the config. The
 * query result is sorted, stored in mAIDetectConfigBean and fed to the adapter. Both the master
 * switch and item taps send the toggled state to the presenter and change local state only in the
 * success callback, so the screen follows what the request accepted. The switch handler reads the
 * stored config and does nothing until a query has succeeded.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.panelimpl.cloud.CameraAICloudPresenter;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.CloudAITagConfigListAdapter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraAICloudDetectConfigView;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Comparator;

public class CameraCloudAIDetectConfigActivity extends BaseCameraActivity implements
        ICameraAICloudDetectConfigView,
        CloudAITagConfigListAdapter.OnItemClickListener {
    static final String TAG = "CameraCloudAIDetectConfigActivity";

    private SwitchButton mAIDetectSwitch;
    private RecyclerView mAIDetectList;
    private CameraAICloudPresenter mCameraAICloudPresenter;
    private CloudAITagConfigListAdapter mCloudAITagConfigListAdapter;
    /**
     * Null until the first successful query; its switch state (1 means on) and item list are
     * changed in place by the callbacks below.
     */
    private AIDetectConfigBean mAIDetectConfigBean;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camea_activity_cloud_ai_detect_config);
        mAIDetectSwitch = findViewById(R.id.sb_ai_detect_config);
        mAIDetectList = findViewById(R.id.rv_ai_detect_list);
        mCameraAICloudPresenter = new CameraAICloudPresenter(mDevId, this);
        initToolbar();
        init();
        initListener();
        queryConfigData();
    }

    @Override
    public void initSystemBarColor() {
        // Theme id 1 selects the dark bar color and any other theme selects white; the same flag
        // is passed as the last argument.
        boolean isLightBar = (CameraUIThemeUtils.getCurrentThemeId() != 1);
        CommonUtil.initSystemBarColor(this,
                isLightBar ? Color.WHITE : Color.parseColor("#161616"), true, isLightBar);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // 标题使用设置页文案
        setTitle(getString(R.string.ipc_panel_button_settings));
        // Passing null makes the navigation button fall back to onBackPressed.
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener onClickListener) {
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(getResources()
                    .getString(com.calverex.smart.ipc.camera.ui.R.string.auto_test_toolbar_navigation));
            if (onClickListener != null) {
                mToolBar.setNavigationOnClickListener(onClickListener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    private void init() {
        mCloudAITagConfigListAdapter = new CloudAITagConfigListAdapter(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        mAIDetectList.setLayoutManager(linearLayoutManager);
        mAIDetectList.setAdapter(mCloudAITagConfigListAdapter);
    }

    private void initListener() {
        mAIDetectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch stays disabled until the request answers, which blocks repeated
                // toggles. If no config has loaded yet, clickDetectSwitch returns and the switch
                // remains disabled.
                mAIDetectSwitch.setEnabled(false);
                clickDetectSwitch();
            }
        });
    }

    private void clickDetectSwitch() {
        if (mAIDetectConfigBean == null) {
            return;
        }
        // Requests the opposite of the stored state: a stored 1 asks for off, and a stored 0 or
        // any other value asks for on.
        mCameraAICloudPresenter.updateAIDetectSwitch(
                1 != mAIDetectConfigBean.getSwitchState(),
                new IThingResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        mAIDetectSwitch.setEnabled(true);
                        // The stored state is flipped only after success; the switch and the
                        // list's enabled flag are then synced to it.
                        mAIDetectConfigBean.setSwitchState(1 == mAIDetectConfigBean.getSwitchState()
                                ? 0 : 1);
                        mAIDetectSwitch.setCheckedNoEvent(1 == mAIDetectConfigBean.getSwitchState());
                        mCloudAITagConfigListAdapter.setEnable(1 == mAIDetectConfigBean.getSwitchState());
                        mCloudAITagConfigListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        mAIDetectSwitch.setEnabled(true);
                        // On failure the switch is set back to the last stored state, undoing the
                        // user's visual toggle.
                        mAIDetectSwitch.setCheckedNoEvent(1 == mAIDetectConfigBean.getSwitchState());
                    }
                });
    }

    private void queryConfigData() {
        mCameraAICloudPresenter.queryAITagList(new IThingResultCallback<AIDetectConfigBean>() {
            @Override
            public void onSuccess(AIDetectConfigBean result) {
                if (result == null) {
                    return;
                }
                // Sorting happens before the blank item is appended, so that item stays last.
                orderAITag(result);
                mAIDetectConfigBean = result;
                // The switch becomes usable only once a config exists for clickDetectSwitch to act
                // on.
                mAIDetectSwitch.setEnabled(true);
                if (mAIDetectConfigBean.getAiItemList() == null) {
                    mAIDetectConfigBean.setAiItemList(new ArrayList<>());
                }
                // 列表末尾追加一个空项
                mAIDetectConfigBean.getAiItemList().add(new AIDetectEventBean());
                mCloudAITagConfigListAdapter.setEnable(1 == mAIDetectConfigBean.getSwitchState());
                mCloudAITagConfigListAdapter.setAiTagBeanList(mAIDetectConfigBean.getAiItemList());
                mAIDetectSwitch.setCheckedNoEvent(1 == result.getSwitchState());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, "queryConfigData errorCode=" + errorCode + " errorMessage=" + errorMessage);
                // Without a config the switch stays disabled.
                mAIDetectSwitch.setEnabled(false);
            }
        });
    }

    private void orderAITag(AIDetectConfigBean aiDetectConfigBean) {
        if (aiDetectConfigBean == null || aiDetectConfigBean.getAiItemList() == null) {
            return;
        }
        // Ascending by order value: comparing 2 with 5 gives -3, so 2 comes first.
        aiDetectConfigBean.getAiItemList().sort(new Comparator<AIDetectEventBean>() {
            @Override
            public int compare(AIDetectEventBean o1, AIDetectEventBean o2) {
                return o1.getOrderValue() - o2.getOrderValue();
            }
        });
    }

    @Override
    public void onClick(AIDetectEventBean aiDetectEventBean) {
        // Items with an empty AI code are ignored.
        if (TextUtils.isEmpty(aiDetectEventBean.getAiCode())) {
            return;
        }
        // Any state other than 1 is treated as off and requested as 1.
        int state = aiDetectEventBean.getConfigState() == 1 ? 0 : 1;
        // The loading dialog shown here is hidden in both callbacks.
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", true);
        mCameraAICloudPresenter.updateAIDetectEventSwitch(aiDetectEventBean.getAiCode(), state, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Local state changes only after the update succeeds; on error the item keeps its
                // old state.
                aiDetectEventBean.setConfigState(state);
                mCloudAITagConfigListAdapter.notifyDataSetChanged();
                CameraDialogUtil.getInstance().hideLoadingDialog();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                CameraDialogUtil.getInstance().hideLoadingDialog();
            }
        });
    }
}
