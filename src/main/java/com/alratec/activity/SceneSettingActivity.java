/*
 * Lets the user rename, re-icon or delete the scene (a LinkageInfo) that
 * Constance.getLinkageInfo() returns when the screen is built. onClick routes the back, rename and
 * delete rows, and also the delete dialog's buttons, by comparing the clicked view with the stored
 * fields. Icon taps and the rename dialog's buttons go through onSelectIconListener. That method,
 * getIconViewId and saveSceneName share mSelectedIconIndex and mLastSelectView. When either server
 * call returns code 0, this screen finishes, along with any CreateSceneActivity registered in
 * ActivityManagerHelper. This activity registers itself there in initView and removes itself in
 * onDestroy.
 */
package com.alratec.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.scenepackage.activity.CreateSceneActivity;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.DialogUtils;

public class SceneSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SceneSettingActivity.class.getSimpleName();
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvSceneName;
    private LinearLayout mLlUpdateSceneName;
    private LinearLayout mLlDeleteScene;
    /**
     * Is created again on each open of the delete dialog. The cancel button clears it, but a
     * confirmed delete leaves it set until onDestroy.
     */
    private AlertDialog mDeleteAlertDialog;//删除提示dialog
    private Dialog mUpdateSceneNameDialog;
    private EditText mEtSceneName;
    /**
     * These two stay null until the delete dialog is first shown, so onClick's identity checks
     * against them cannot match before then.
     */
    private TextView mTvCancelDelete;
    private TextView mTvSureDelete;
    private TextView mTvCancelUpdateSceneName;
    private TextView mTvSureSave;
    private ImageButton mHuijiaBtn;//回家
    private ImageButton mLijiaBtn;//离家
    private ImageButton mAnbaoBtn;//安宝
    private ImageButton mTongZhiBtn;//通知
    private ImageButton mPmBtn;//PM2.5
    private ImageButton mDingshiBtn;//定时
    private ImageButton mWenduBtn;//温度
    private ImageButton mTianqiBtn;//天气
    private ImageButton mZhixingBtn;//执行
    private ImageButton mShiduBtn;//湿度
    /**
     * 上一次选择的场景图标的index
     */
    private String mSelectedIconIndex = "";
    private LinkageInfo mLinkageInfo;
    private TextView mTvEditRemind;
    /**
     * Must point at a view before onSelectIconListener runs; showSaveSceneDialog sets it on every
     * open.
     */
    View mLastSelectView;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_setting);
        // The registration name must match the string passed to removeActivity in onDestroy, or
        // the helper keeps a reference to a destroyed activity.
        ActivityManagerHelper.addActivity(this, "SceneSettingActivity");
        findViews();
        initListener();
    }

    /**
     * 初始化视图
     */
    private void findViews() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvSceneName = (TextView) findViewById(R.id.tv_scene_name);
        mLlUpdateSceneName = (LinearLayout) findViewById(R.id.ll_update_scene_name);
        mLlDeleteScene = (LinearLayout) findViewById(R.id.ll_delete_scene);

        mTvTitle.setText(UIUtils.getString(com.baidu.duer.sdk.R.string.setting_text));
        // If this returns null, the name and icon stay unset, delete sends nothing and save shows
        // the edit reminder.
        mLinkageInfo = Constance.getLinkageInfo();
        if (mLinkageInfo != null) {
            if (mLinkageInfo.getName() != null) {
                mTvSceneName.setText(mLinkageInfo.getName());
            }
            if (mLinkageInfo.getIcon() != null) {
                mSelectedIconIndex = mLinkageInfo.getIcon();
            }
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mIvBack.setOnClickListener(this);
        mLlUpdateSceneName.setOnClickListener(this);
        mLlDeleteScene.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference, not id, because the dialog buttons are held in fields
        // once their layout is inflated.
        if (v == mIvBack) {
            finish();
        } else if (v == mLlUpdateSceneName) {
            //更改场景名称
            showSaveSceneDialog();
        } else if (v == mLlDeleteScene) {
            //删除当前场景
            showDeleteSceneDialog();
        } else if (v == mTvCancelDelete) {
            // Nulling the field after cancel means the next delete request builds a fresh dialog.
            if (!isFinishing() && mDeleteAlertDialog != null && mDeleteAlertDialog.isShowing()) {
                mDeleteAlertDialog.cancel();
                mDeleteAlertDialog = null;
            }
        } else if (v == mTvSureDelete) {
            if (!isFinishing() && mDeleteAlertDialog != null && mDeleteAlertDialog.isShowing()) {
                mDeleteAlertDialog.cancel();
            }
            if (mLinkageInfo == null) {
                return;
            }
            // The response is passed to the main thread before any Toast or finish. Only code 0
            // counts as success; any other code shows the failure toast and the screen stays open.
            Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_LINKAGE, mLinkageInfo.getId(), new HttpCmdCallback<Object>() {
                @Override
                public void onResponse(final Object object, final int code) {
                    Log.e(TAG, "CODE:" + code + "," + "object:" + object);
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                //删除成功
                                Toast.makeText(SceneSettingActivity.this, UIUtility.getString(R.string.delete_scene_success), Toast.LENGTH_SHORT).show();
                                // Closes the scene editor as well when it is registered, so both
                                // screens leave together once the scene is removed.
                                CreateSceneActivity createSceneActivity = (CreateSceneActivity) ActivityManagerHelper.getActivity("CreateSceneActivity");
                                if (createSceneActivity != null) {
                                    createSceneActivity.finish();
                                }
                                SceneSettingActivity.this.finish();
                            } else {
                                Toast.makeText(SceneSettingActivity.this, UIUtility.getString(R.string.delete_scene_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                }
            });
        }
    }

    /**
     * 显示删除场景dialog
     */
    private void showDeleteSceneDialog() {
        // Each call inflates a new view and overwrites the button fields, so onClick always
        // compares against the buttons of the latest dialog.
        View deleteView = LayoutInflater.from(this).inflate(R.layout.dialog_goback_reminder, null, false);
        mDeleteAlertDialog = DialogUtils.reminderSaveScene(this, deleteView);
        mDeleteAlertDialog.show();

        TextView tvContent = (TextView) deleteView.findViewById(R.id.tv_content);
        mTvCancelDelete = (TextView) deleteView.findViewById(R.id.tv_cancel_goback);
        mTvSureDelete = (TextView) deleteView.findViewById(R.id.tv_sure_goback);
        tvContent.setText(UIUtility.getString(R.string.is_sure_delete_the_scene));
        mTvCancelDelete.setOnClickListener(this);
        mTvSureDelete.setOnClickListener(this);
    }

    /**
     * 显示更改场景名称dialog
     */
    private void showSaveSceneDialog() {
        View saveSceneView = LayoutInflater.from(this).inflate(R.layout.dialog_save_scene, null, false);
        mUpdateSceneNameDialog = DialogUtils.reminderSaveScene(this, saveSceneView);
        mEtSceneName = (EditText) saveSceneView.findViewById(R.id.et_scene_name_save_scene);
        mTvEditRemind = (TextView) saveSceneView.findViewById(R.id.tv_edit_remind);
        // Every open highlights the icon matching mSelectedIconIndex, or the "get up" icon if it
        // holds no known position.
        mLastSelectView = saveSceneView.findViewById(getIconViewId(mSelectedIconIndex));
        // Prefills the current name and puts the cursor after its last character.
        if (mLinkageInfo != null && mLinkageInfo.getName() != null) {
            mEtSceneName.setText(mLinkageInfo.getName());
            mEtSceneName.setSelection(mLinkageInfo.getName().length());
        }
        // The highlight comes from mSelectedIconIndex, which keeps the last icon tapped even if an
        // earlier dialog was cancelled.
        mLastSelectView.setSelected(true);
        mUpdateSceneNameDialog.show();
    }

    /**
     * Maps a position string to the icon view id. For example, "3" parses to 3 and returns the
     * get_leave id. "12" is out of range and "" or "abc" throws NumberFormatException, which is
     * logged; all of these return the first entry, get_up.
     */
    private int getIconViewId(String iconIndex) {
        // The array order must stay in step with the numbers that onSelectIconListener writes for
        // each id.
        int[] iconIds = {R.id.smart_all_scene_icon_get_up, R.id.smart_all_scene_icon_sleep,
                R.id.smart_all_scene_icon_get_home, R.id.smart_all_scene_icon_get_leave,
                R.id.smart_all_scene_icon_cook_rice, R.id.smart_all_scene_icon_open,
                R.id.smart_all_scene_icon_close, R.id.smart_all_scene_icon_other,
                R.id.smart_all_scene_icon_defenses, R.id.smart_all_scene_icon_security,
                R.id.smart_all_scene_icon_love, R.id.smart_all_scene_icon_bulb};
        try {
            int index = Integer.parseInt(iconIndex);
            if (index >= 0 && index < iconIds.length) {
                return iconIds[index];
            }
        } catch (NumberFormatException e) {
            Log.w(TAG, "unknown icon index: " + iconIndex);
        }
        return iconIds[0];
    }

    /**
     * 点击更改场景名称dialog中的场景图标或按钮时的回调
     *
     * @param view 点击的视图
     */
    public void onSelectIconListener(View view) {
        mLastSelectView.setSelected(false);
        mLastSelectView = view;
        view.setSelected(true);
        switch (view.getId()) {
            case R.id.smart_all_scene_icon_get_up:
                mSelectedIconIndex = String.valueOf(0);
                break;
            case R.id.smart_all_scene_icon_sleep:
                mSelectedIconIndex = String.valueOf(1);
                break;
            case R.id.smart_all_scene_icon_get_home:
                mSelectedIconIndex = String.valueOf(2);
                break;
            case R.id.smart_all_scene_icon_get_leave:
                mSelectedIconIndex = String.valueOf(3);
                break;
            case R.id.smart_all_scene_icon_cook_rice:
                mSelectedIconIndex = String.valueOf(4);
                break;
            case R.id.smart_all_scene_icon_open:
                mSelectedIconIndex = String.valueOf(5);
                break;
            case R.id.smart_all_scene_icon_close:
                mSelectedIconIndex = String.valueOf(6);
                break;
            case R.id.smart_all_scene_icon_other:
                mSelectedIconIndex = String.valueOf(7);
                break;
            case R.id.smart_all_scene_icon_defenses:
                mSelectedIconIndex = String.valueOf(8);
                break;
            case R.id.smart_all_scene_icon_security:
                mSelectedIconIndex = String.valueOf(9);
                break;
            case R.id.smart_all_scene_icon_love:
                mSelectedIconIndex = String.valueOf(10);
                break;
            case R.id.smart_all_scene_icon_bulb:
                mSelectedIconIndex = String.valueOf(11);
                break;
            // Cancel drops the dialog reference, so the next rename request inflates a new dialog.
            case R.id.tv_cancel_save_scene:
                if (mUpdateSceneNameDialog != null) {
                    mUpdateSceneNameDialog.cancel();
                    mUpdateSceneNameDialog = null;
                }
                break;
            case R.id.tv_sure_save_scene:
                //保存场景
                saveSceneName();
                break;
        }
    }

    /**
     * 保存场景名称
     */
    private void saveSceneName() {
        // The name is trimmed, so "  Home " is sent as "Home". Whitespace-only input becomes ""
        // and shows the reminder without any request.
        final String strName = mEtSceneName.getText().toString().trim();
        if (strName.equals("") || mLinkageInfo == null || mLinkageInfo.getId().equals("")) {
            //输入的内容为空 或者 场景id为空
            mTvEditRemind.setVisibility(View.VISIBLE);
            return;
        }

        // Sends the icon and name in one request. The icon is whatever mSelectedIconIndex holds,
        // which is "" if the scene had no icon and the user never tapped one.
        Commander.linkageSetIconAndName(mLinkageInfo.getId(), mSelectedIconIndex, strName, new HttpCmdCallback<Integer>() {
            @Override
            public void onResponse(final Integer object, final int code) {
                Log.e(TAG, "CODE:" + code + "," + "object:" + object);
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes whatever the result, so after a failure the user must
                        // reopen it to try again.
                        if (mUpdateSceneNameDialog != null && mUpdateSceneNameDialog.isShowing()) {
                            mUpdateSceneNameDialog.cancel();
                        }
                        if (code == 0) {
                            //修改成功
                            Toast.makeText(SceneSettingActivity.this, UIUtility.getString(R.string.is_saving), Toast.LENGTH_SHORT).show();
                            CreateSceneActivity createSceneActivity = (CreateSceneActivity) ActivityManagerHelper.getActivity("CreateSceneActivity");
                            if (createSceneActivity != null) {
                                // Sets RESULT_OK on the scene editor before finishing it, so
                                // whoever started that editor sees the save as successful.
                                createSceneActivity.setResult(Activity.RESULT_OK);
                                createSceneActivity.finish();
                            }
                            SceneSettingActivity.this.finish();
                        } else {
                            //修改失败
                            Toast.makeText(SceneSettingActivity.this, UIUtility.getString(R.string.edit_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are dismissed and dereferenced here.
        if (mDeleteAlertDialog != null) {
            //将dialog置空
            mDeleteAlertDialog.dismiss();
            mDeleteAlertDialog = null;
        }
        if (mUpdateSceneNameDialog != null) {
            mUpdateSceneNameDialog.dismiss();
            mUpdateSceneNameDialog = null;
        }
        // Removes the same name that initView registered.
        ActivityManagerHelper.removeActivity("SceneSettingActivity");
    }
}
