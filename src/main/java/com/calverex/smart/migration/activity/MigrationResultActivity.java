/*
 * Shows the outcome of a migration: a success or failure icon, a title, and a tip text supplied by
 * MigrationResultPresenter. A failure also shows a retry button. The toolbar back action goes to
 * presenter.clickBack instead of a plain close.
 */
package com.calverex.smart.migration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.migration.R;
import com.calverex.smart.migration.presenter.MigrationResultPresenter;
import com.calverex.smart.migration.view.IMigrationResultView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.stencil.base.activity.BaseActivity;

public class MigrationResultActivity extends BaseActivity implements IMigrationResultView {

    private MigrationResultPresenter presenter;
    /**
     * tvRetry stays in its layout state until showFailed makes it visible.
     */
    private TextView tvState, tvResult, tvRetry;
    private ImageView icon;

    private void initData() {
        presenter.initData();
    }

    private void initPresenter() {
        presenter = new MigrationResultPresenter(this, this, getIntent());
    }

    private void initView() {
        icon = (ImageView) findViewById(R.id.iv_migration_result_icon);
        tvState = (TextView) findViewById(R.id.tv_migration_result);
        tvResult = (TextView) findViewById(R.id.tv_migration_result_tip);
        tvRetry = (TextView) findViewById(R.id.tv_retry_button);
    }

    @Override
    public String getPageName() {
        return MigrationResultActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_migration_toolbar_title));
        // The back listener built here reads presenter only when clicked, by which time
        // initPresenter in onCreate has assigned it.
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_result);
        initToolbar();
        initView();
        initPresenter();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clickBack();
            }
        };
        // Same colour rule as the other migration screens: -1 means the white back icon. Here both
        // branches pass the presenter-backed listener.
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), mClickListener);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), mClickListener);
        }
    }

    @Override
    public void showFailed(String tip) {
        icon.setImageResource(R.drawable.migration_failed_icon);
        tvState.setText(getResources().getText(R.string.thing_migration_state_failed));
        tvResult.setText(tip);
        //失败显示重试的按钮
        tvRetry.setVisibility(View.VISIBLE);
        // Each call to showFailed installs a fresh listener, replacing any previous one.
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.retry();
            }
        });
    }

    @Override
    public void showSuccess(String tip) {
        // Does not touch tvRetry, so the retry button keeps whatever visibility it had.
        icon.setImageResource(R.drawable.migration_success_icon);
        tvState.setText(getResources().getText(R.string.thing_migration_state_success));
        tvResult.setText(tip);
    }
}
