package com.calverex.smart.camera.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Stand-in for the IoT platform camera panel's page base: the camera in the
 * {@code extra_camera_uuid} extra, and the page's title bar with its back button.
 */
public abstract class BaseCameraActivity extends BaseActivity {
    protected String mDevId;
    protected Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        mToolBar = getToolBar();
        setDisplayHomeAsUpEnabled(android.R.drawable.ic_menu_revert, null);
    }

    /** The back button's action; null goes back. */
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        mToolBar.setNavigationOnClickListener(listener != null ? listener : v -> onBackPressed());
    }
}
