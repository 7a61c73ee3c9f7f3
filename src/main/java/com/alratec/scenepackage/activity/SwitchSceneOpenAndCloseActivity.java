/*
 * Lets the user choose whether the selected scene is turned on or off. The scene is read from
 * AppBundleUtils. When the extra isFromCreate is true, the choice goes back to the caller as a
 * switchScene result of "1" or "0". Otherwise an EnableRule action for that scene id, with valid
 * "1" or "0", is appended to the shared Constance action list. The earlier picker screens are then
 * finished, and this screen either closes or opens CreateSceneActivity depending on
 * Constance.isHasContent().
 */
package com.alratec.scenepackage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.AppBundleUtils;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtils;

public class SwitchSceneOpenAndCloseActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private final static String TAG = SwitchSceneOpenAndCloseActivity.class.getSimpleName();

    private TextView mTvClose;
    private TextView mTvOpen;


    /**
     * Read only after the scene null check in initTitle; it selects between returning a result and
     * building an action.
     */
    private boolean isFromCreate = false;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_scene_open_and_close);
        ActivityManagerHelper.addActivity(this, "SwitchSceneOpenAndCloseActivity");
        initTitle();
        mTvClose = (TextView) this.findViewById(R.id.tv_close_switch_scene_next);
        mTvOpen = (TextView) this.findViewById(R.id.tv_open_switch_scene_next);

        initListener();

    }


    private void initTitle() {
        mIvBack = (ImageView) this.findViewById(R.id.iv_back);
        mTvTitle = (TextView) this.findViewById(R.id.tv_title);

        // Without a scene placed in AppBundleUtils there is nothing to act on, so the screen closes.
        LinkageInfo linkageInfo = AppBundleUtils.getLinkageInfo();
        // finish() only schedules closing, and the return leaves initTitle alone, so initView
        // still looks up views and sets listeners afterward.
        if (linkageInfo == null) {
            this.finish();
            return;
        }
        mTvTitle.setText(linkageInfo.getName());

        isFromCreate = getIntent().getBooleanExtra("isFromCreate", false);
    }

    private void initListener() {
        mTvClose.setOnClickListener(this);
        mTvOpen.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == mTvClose) {
            if (isFromCreate) {
                createActionFromCreate("turn_off_a_scene");
            } else {
                // createAction reads the scene from AppBundleUtils, so it runs before
                // recycleSource finishes SwitchSceneActivity, whose onDestroy sets that scene to
                // null.
                createAction("turn_off_a_scene");
                recycleSource();
                // If Constance reports existing content, this screen simply closes; otherwise
                // CreateSceneActivity is opened.
                if (Constance.isHasContent()) {
                    this.finish();
                } else {
                    UIUtils.gotoActivity(this, null, CreateSceneActivity.class, true, false);

                }
            }
        } else if (v == mTvOpen) {
            if (isFromCreate) {
                createActionFromCreate("turn_on_a_scene");
            } else {
                createAction("turn_on_a_scene");
                recycleSource();
                if (Constance.isHasContent()) {
                    this.finish();
                } else {
                    UIUtils.gotoActivity(this, null, CreateSceneActivity.class, true, false);

                }
            }
        } else if (v == mIvBack) {
            this.finish();
        }
    }


    /**
     * For example, "turn_on_a_scene" puts switchScene "1" and "turn_off_a_scene" puts "0"; in
     * every case the result is RESULT_OK and the screen closes.
     */
    private void createActionFromCreate(String type) {
        Intent intent = new Intent();
        if (type.equals("turn_on_a_scene")) {
            intent.putExtra("switchScene", "1");
        } else if (type.equals("turn_off_a_scene")) {
            intent.putExtra("switchScene", "0");
        }
        this.setResult(RESULT_OK, intent);
        this.finish();
    }


    /**
     * 创建一个联动的Action
     */
    private void createAction(String type) {
        LinkageInfo linkageInfo = AppBundleUtils.getLinkageInfo();
        Log.e(TAG, "linkageInfo:" + linkageInfo.getIcon());
        String id = linkageInfo.getId();
        LinkageAction.EnableRule.Builder builder = new LinkageAction.EnableRule.Builder();
        LinkageAction.EnableRule enableRule = null;
        if (type.equals("turn_on_a_scene")) {
            // The rule targets the chosen scene's id; valid "1" enables it and "0" disables it.
            enableRule = builder.ruleId(id).valid("1").build();

        } else if (type.equals("turn_off_a_scene")) {
            enableRule = builder.ruleId(id).valid("0").build();
        }

        // Each tap appends one more action to the list that Constance shares with the other scene
        // screens.
        Constance.getmLinkageAction().add(new LinkageAction(enableRule));

    }

    /**
     * 回收资源
     */
    private void recycleSource() {
        // Screens are looked up by the keys they registered with ActivityManagerHelper; any that
        // are not open come back null and are skipped.
        SwitchSceneActivity switchSceneActivity = (SwitchSceneActivity) ActivityManagerHelper.getActivity("SwitchSceneActivity");
        SelectImplementActionActivity selectImplementActionActivity = (SelectImplementActionActivity) ActivityManagerHelper.getActivity("SelectImplementActionActivity");
        SelectConditionsActivity selectConditionsActivity = (SelectConditionsActivity) ActivityManagerHelper.getActivity("SelectConditionsActivity");


        if (switchSceneActivity != null) {
            switchSceneActivity.finish();
        }


        if (selectImplementActionActivity != null) {
            selectImplementActionActivity.finish();
        }

        if (selectConditionsActivity != null) {
            selectConditionsActivity.finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same key as passed to addActivity in initView.
        ActivityManagerHelper.removeActivity("SwitchSceneOpenAndCloseActivity");
    }

}
