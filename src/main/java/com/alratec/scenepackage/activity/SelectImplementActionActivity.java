/*
 * Shows the menu for choosing what a scene linkage will do: fixed entries (trigger a scene, switch
 * a scene, notify the phone, delay) above a list of gadgets that have actions. Choosing a gadget
 * puts its id into BundleUtils and opens DeviceAttributeActivity. Choosing a notification asks for
 * text, appends a LinkageAction to the shared Constance action list, closes the conditions screen
 * if it is open, and then either finishes or opens CreateSceneActivity. Leaving through back drops
 * the last shared LinkageCondition unless a scene is being edited or the create screen was
 * entered. The screen is registered by name with ActivityManagerHelper while it is alive.
 */
package com.alratec.scenepackage.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.message.GadgetActionDescription;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.message.BundleUtils;
import com.alratec.scenepackage.adapter.SceneDeviceAdapter;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.EditTextAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择执行动作
 */
public class SelectImplementActionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mRlTriggerScene, mRlSwitchScene, mRlSendNotification, mRlDelay;
    private RecyclerView mRcy;
    private SceneDeviceAdapter mSceneDeviceAdapter;

    /**
     * The adapter keeps this same list instance, and getData clears and refills it in place, so
     * assigning a new list here would cut it off from the adapter.
     */
    private List<GadgetInfo> mGadgetInfoList = new ArrayList<GadgetInfo>();

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_implement_action);
        // Registered under the same key that onDestroy removes, and other screens look it up by
        // this name.
        ActivityManagerHelper.addActivity(this, "SelectImplementActionActivity");
        initTitle();
        // Stays false when there are no extras, and Bundle.getBoolean also returns false for a
        // missing key, so the delay entry shows by default.
        boolean isHintDelayActionItem = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isHintDelayActionItem = extras.getBoolean("IS_HINT_DELAY_ACTION_ITEM");
        }
        mRlTriggerScene = (RelativeLayout) findViewById(R.id.rl_trigger_a_scene);//触发一个场景
        mRlSwitchScene = (RelativeLayout) findViewById(R.id.rl_switch_a_scene);//切换一个场景
        mRlSendNotification = (RelativeLayout) findViewById(R.id.rl_sned_notification_to_phone);//发送通知到手机
        mRlDelay = (RelativeLayout) findViewById(R.id.rl_delay);//延迟
        if (isHintDelayActionItem) {
            mRlDelay.setVisibility(View.GONE);
        }
        // Only the first shared condition is checked. For example, a list whose first entry has
        // type "2" hides the trigger-a-scene entry, while a null or empty list leaves it visible.
        List<LinkageCondition> linkageConditions = Constance.getmLinkageCondition();
        if (linkageConditions != null) {
            if (!linkageConditions.isEmpty()) {
                LinkageCondition linkageCondition = linkageConditions.get(0);
                if (linkageCondition != null) {
                    if (linkageCondition.getLinkageConditionType().equals("2")) {
                        mRlTriggerScene.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Must run before initListener, which sets a click listener on the adapter that this call
        // creates.
        initRecyclerView();
        initListener();
    }

    /**
     * 初始化ActionBar
     */
    private void initTitle() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(UIUtility.getString(R.string.select_implement_action));
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mRlTriggerScene.setOnClickListener(this);
        mRlSwitchScene.setOnClickListener(this);
        mRlSendNotification.setOnClickListener(this);
        mRlDelay.setOnClickListener(this);
        mSceneDeviceAdapter.setmOnItemClickListener(new SceneDeviceAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(GadgetInfo gadgetInfo) {
                // Clears the shared condition flag before the attribute screen opens; the gadget
                // id goes through BundleUtils because the intent bundle passed is null.
                Constance.setIsCondition(false);
                String gadgetId = gadgetInfo.getId();
                BundleUtils.setCommonString(gadgetId);
                UIUtils.gotoActivity(SelectImplementActionActivity.this, null, DeviceAttributeActivity.class, false, false);
            }
        });
    }

    private void initRecyclerView() {
        mRcy = (RecyclerView) findViewById(R.id.rcy_device_trigger_action);
        mRcy.setFocusable(false);
        // Vertical scrolling is turned off on this list's own layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRcy.setLayoutManager(layoutManager);
        mSceneDeviceAdapter = new SceneDeviceAdapter(this, mGadgetInfoList);
        mRcy.setAdapter(mSceneDeviceAdapter);
        getData();
    }

    /**
     * Lists only gadgets whose type returns a non-null action array; a non-null empty array still
     * counts. For example, with three gadgets where one entry is null and one type returns null,
     * one row is shown. The adapter is notified even when the pool returns null, so a previous
     * list is replaced by an empty one.
     */
    private void getData() {
        mGadgetInfoList.clear();
        GadgetInfo[] gadgetInfos = DataPool.gadgetGetAll();
        if (gadgetInfos != null) {
            for (int i = 0; i < gadgetInfos.length; i++) {
                GadgetInfo gadgetInfo = gadgetInfos[i];
                if (gadgetInfo != null) {
                    GadgetActionDescription[] gadgetActionDescriptions = DataPool.gadgetActionsByGadgetTypeId(gadgetInfo.getGadgetTypeID(), true);
                    if (gadgetActionDescriptions != null) {
                        mGadgetInfoList.add(gadgetInfo);
                    }
                }
            }
        }
        mSceneDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The size check keeps remove from being called on an empty list. For example, two pending
        // conditions become one when neither flag is set.
        if (v == mIvBack) {
            //返回的时候判断是否是编辑场景返回的,如果不是就移除最后添加的LinkageCondition
            if (!Constance.isIsEditScene() && !Constance.isHasIntoCreate() && Constance.getmLinkageCondition().size() > 0)
                Constance.getmLinkageCondition().remove(Constance.getmLinkageCondition().size() - 1);
            finish();
        } else if (v == mRlTriggerScene) {
            UIUtils.gotoActivity(SelectImplementActionActivity.this, null, ImplementASceneActivity.class, false, false);
        } else if (v == mRlSwitchScene) {
            UIUtils.gotoActivity(SelectImplementActionActivity.this, null, SwitchSceneActivity.class, false, false);
        } else if (v == mRlSendNotification) {
            // The dialog's confirm passes the typed text to onAskNotifyContentListener, which
            // calls sendNotification.
            EditTextAlertDialog askNotifyContentDialog = new EditTextAlertDialog(this);
            askNotifyContentDialog.setOnDialogClickListener(onAskNotifyContentListener);
            askNotifyContentDialog.setHint(getString(R.string.notify_dialog_hint));
            askNotifyContentDialog.show();
        } else if (v == mRlDelay) {
            UIUtils.gotoActivity(SelectImplementActionActivity.this, null, DelayActivity.class, false, false);
        }
    }

    /**
     * Set as a field initializer, so it already exists by the time the notification entry can be
     * clicked.
     */
    EditTextAlertDialog.OnEditDialogClickListener onAskNotifyContentListener = new EditTextAlertDialog.OnEditDialogClickListener() {
        @Override
        public void onClick(String notifyContent) {
            sendNotification(notifyContent);
        }
    };

    /**
     * 发通知
     */
    private void sendNotification(String notifyContent) {
        // The entered text becomes the notification title, and the action goes at the end of the
        // shared action list.
        LinkageAction.NotifyApp.Builder notifyAppBuilder = new LinkageAction.NotifyApp.Builder();
        LinkageAction.NotifyApp notifyApp = notifyAppBuilder.title(notifyContent).build();
        LinkageAction notifyAppAction = new LinkageAction(notifyApp);
        Constance.getmLinkageAction().add(notifyAppAction);

        // The conditions screen is found by its registered name and finished, so going back does
        // not return to it.
        SelectConditionsActivity selectConditionsActivity = (SelectConditionsActivity) ActivityManagerHelper.getActivity("SelectConditionsActivity");
        if (selectConditionsActivity != null) {
            selectConditionsActivity.finish();
        }
        // With content already present, finishing returns to the screen below; otherwise the scene
        // creation screen is opened.
        if (Constance.isHasContent()) {
            finish();
        } else {
            UIUtils.gotoActivity(SelectImplementActionActivity.this, null, CreateSceneActivity.class, true, false);
        }
    }

    /**
     * 监听物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回的时候判断是否是编辑场景返回的,如果不是就移除最后添加的LinkageCondition
            if (!Constance.isIsEditScene() && !Constance.isHasIntoCreate() && Constance.getmLinkageCondition().size() > 0)
                Constance.getmLinkageCondition().remove(Constance.getmLinkageCondition().size() - 1);
            // Only the back key finishes this screen and runs the undo above.
            finish();
        }
        // The super result is returned for every key, including back after finish has already been
        // called.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registration made in initView, under the same name.
        ActivityManagerHelper.removeActivity("SelectImplementActionActivity");
    }
}
