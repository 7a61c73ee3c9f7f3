/*
 * Shows migration progress as a state label and source and target device icons, driven by
 * MigrationLoadingPresenter. Views are bound before the presenter is built. The presenter then
 * registers for MQTT before initData runs, so refreshState and showDeviceIcon always find their
 * views.
 */
package com.calverex.smart.migration.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.migration.R;
import com.calverex.smart.migration.presenter.MigrationLoadingPresenter;
import com.calverex.smart.migration.view.IMigrationLoadingView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.stencil.base.activity.BaseActivity;

public class MigrationLoadingActivity extends BaseActivity implements IMigrationLoadingView {

    private MigrationLoadingPresenter presenter;
    private TextView tvState;
    /**
     * Fresco drawee views, loaded by URI in showDeviceIcon.
     */
    private SimpleDraweeView sourceIcon,targetIcon;

    private void initData() {
        presenter.initData();
    }

    private void initPresenter() {
        presenter = new MigrationLoadingPresenter(this, this, getIntent());
        // Registration happens immediately after construction and before initData.
        presenter.registerMqtt();
    }

    private void initView() {
        tvState = (TextView) findViewById(R.id.tv_migration_state);
        sourceIcon = (SimpleDraweeView) findViewById(R.id.sd_source);
        targetIcon = (SimpleDraweeView) findViewById(R.id.sd_target);

    }

    @Override
    public String getPageName() {
        return MigrationLoadingActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_migration_toolbar_title));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void refreshState(String state) {
        // Maps each of the three initialisation statuses to its own label; any other state leaves
        // the current text unchanged.
        if (TextUtils.equals(state, "DEVICE_CONFIG_INIT")) {
            tvState.setText(getResources().getString(R.string.thing_migration_state_device_init));
        }
        else if (TextUtils.equals(state, "DEVICE_DATA_INIT")) {
            tvState.setText(getResources().getString(R.string.thing_migration_state_gateway_init));
        }
        else if (TextUtils.equals(state, "OS_CONFIG_INIT")) {
            tvState.setText(getResources().getString(R.string.thing_migration_state_os_init));
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        // A title bar colour of -1 selects the white back icon and any other value selects the
        // standard one; no custom click listener is passed.
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_loading);
        initToolbar();
        initView();
        initPresenter();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because presenter is assigned only partway through onCreate.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showDeviceIcon(String sourceIconUrl, String targetIconUrl) {
        // Each icon is set only for a non-empty URL, which is percent-decoded with Uri.decode
        // first; an empty URL leaves that view's current image in place.
        if (!TextUtils.isEmpty(sourceIconUrl)) {
            sourceIcon.setImageURI(Uri.decode(sourceIconUrl));
        }
        if (!TextUtils.isEmpty(targetIconUrl)) {
            targetIcon.setImageURI(Uri.decode(targetIconUrl));
        }
    }

    @Override
    public void showResult(String state) {

    }
}
