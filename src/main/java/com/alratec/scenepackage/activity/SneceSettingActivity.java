/*
 * Shows the scene settings screen with a title, a scene name row and a delete row. Tapping delete
 * inflates a confirmation dialog. Its cancel and confirm views share one onClick with the back
 * icon and the delete row, and that method tells them apart by reference. Confirming closes the
 * dialog and calls ActivityManagerHelper.removeAllActivity. The activity registers under a fixed
 * key at start and removes that key in onDestroy.
 */
package com.alratec.scenepackage.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.UIUtility;
import com.alratec.views.DialogUtils;

/**
 * 场景设置界面
 */
public class SneceSettingActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = SneceSettingActivity.class.getSimpleName();
    private RelativeLayout mRlScene;
    private TextView mTvSeneName;
    private RelativeLayout mRlDeleteScene;

    //删除场景提示框
    private TextView mTvCancel;
    /**
     * Both dialog buttons stay null until showDeleteDiaog first runs, and each later call replaces
     * them with views from a new inflation.
     */
    private TextView mTvSure;

    private Dialog mDeleteDialog;
    private ImageView mIvBack;
    private TextView mTvTile;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_snece_setting);
        // This key string must match the one removed in onDestroy.
        ActivityManagerHelper.addActivity(this, "SneceSettingActivity");
        initTitle();
        mRlScene = (RelativeLayout) findViewById(R.id.rl_scene_name_scene_setting);
        mTvSeneName = (TextView) findViewById(R.id.tv_scene_name_scene_setting);
        mRlDeleteScene = (RelativeLayout) findViewById(R.id.rl_delete_scene);


        initListener();


    }

    private void initTitle() {
        mIvBack = (ImageView) this.findViewById(R.id.iv_back);
        mTvTile = (TextView) this.findViewById(R.id.tv_title);
        mTvTile.setText(UIUtility.getString(R.string.setting_text));
    }


    /**
     * 监听
     */
    private void initListener() {
        mIvBack.setOnClickListener(this);
        mRlDeleteScene.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference, so the dialog buttons are recognised only if they come
        // from the most recent inflation.
        if (v == mIvBack) {
            finish();
        } else if (v == mRlDeleteScene) {
            showDeleteDiaog();
        } else if (v == mTvCancel) {
            if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
                mDeleteDialog.cancel();
            }
        } else if (v == mTvSure) {
            // The dialog is closed first, then every screen registered with the helper is handed
            // to removeAllActivity.
            if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
                mDeleteDialog.cancel();
            }
            ActivityManagerHelper.removeAllActivity();
        }

    }

    /**
     * 显示删除的框
     */
    private void showDeleteDiaog() {
        // Each call builds a new view and dialog and overwrites mDeleteDialog. The listeners are
        // attached after show() because clicks arrive later on the main thread.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_scene_scene_setting, null, false);
        mDeleteDialog = DialogUtils.reminderAddDevice(this, view);
        mDeleteDialog.show();
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel_delete_scene);
        mTvSure = (TextView) view.findViewById(R.id.tv_sure_delete_scene);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerHelper.removeActivity("SneceSettingActivity");
    }


}
