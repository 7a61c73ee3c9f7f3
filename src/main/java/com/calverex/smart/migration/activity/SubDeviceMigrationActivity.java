/*
 * Collects a device code for migrating a sub-device and hands it to SubDeviceMigrationPresenter,
 * which also handles help and opening the gateway chooser. The code can come from typing, from the
 * presenter through setTargetCode, or from the chooser through onActivityResult. The confirm
 * button is enabled only while the input is non-empty. Listeners are attached last in onCreate,
 * after the presenter exists and initData has run.
 */
package com.calverex.smart.migration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.migration.R;
import com.calverex.smart.migration.presenter.ChooseGateWayPresenter;
import com.calverex.smart.migration.presenter.SubDeviceMigrationPresenter;
import com.calverex.smart.migration.view.ISubDeviceMigrationView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.stencil.base.activity.BaseActivity;

public class SubDeviceMigrationActivity extends BaseActivity implements ISubDeviceMigrationView {
    private TextView tvDeviceToDevice, tvHelper, tvChooseGateway;
    private EditText etInput;
    private RelativeLayout inputWrapper;
    private Button button;
    private SubDeviceMigrationPresenter presenter;

    private void initData() {
        presenter.initData();
    }

    private void initPresenter() {
        // Unlike the other migration presenters, the arguments are context, intent, then view.
        presenter = new SubDeviceMigrationPresenter(this, getIntent(), this);
    }

    private void initView() {
        tvDeviceToDevice = (TextView) findViewById(R.id.tv_migration_dev_to_dev);
        inputWrapper = (RelativeLayout) findViewById(R.id.rl_input);
        etInput = (EditText) findViewById(R.id.et_input_code);
        button = (Button) findViewById(R.id.iv_device_code_confirm);
        tvHelper = (TextView) findViewById(R.id.tv_get_help);
        tvChooseGateway = (TextView) findViewById(R.id.tv_get_code_from_device);

        // dev_name as put into the extras by MigrationGWService or the router bundle.
        String name = getIntent().getStringExtra("dev_name");

        tvDeviceToDevice.setText(String.format(getResources().getString(R.string.thing_migration_content_text), name));
        // The input row gets a grey shade derived from the theme's B1 colour.
        inputWrapper.setBackgroundColor(ThingTheme.INSTANCE.greyColor(ThingTheme.INSTANCE.getB1()));
    }

    private void setListener() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tracks emptiness on every edit; for example, clearing the field disables the
                // confirm button again.
                button.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text is passed on without trimming.
                String devCode = etInput.getText().toString();
                presenter.startMigration(devCode);
            }
        });

        tvHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getHelp();
            }
        });

        tvChooseGateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goChooseDeviceActivity();
            }
        });
    }

    @Override
    public String getPageName() {
        return SubDeviceMigrationActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the gateway code selection page
        if (requestCode == SubDeviceMigrationPresenter.REQUEST_CHOOSE_GATEWAY
                && resultCode == ChooseGateWayPresenter.RESULT_GATEWAY_CHOSEN) {
            String selectedDevCode = data.getStringExtra("selectedDevCode");
            // An empty selection keeps the current input. Otherwise setText fires the watcher,
            // which enables the button, and the cursor is moved to the end.
            if (!TextUtils.isEmpty(selectedDevCode)) {
                etInput.setText(selectedDevCode);
                etInput.setSelection(selectedDevCode.length());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_sub_device);
        initToolbar();
        initView();
        initPresenter();
        initData();
        // Because listeners attach after initData, any code set during initData does not go
        // through the watcher; setTargetCode enables the button itself.
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        }
    }

    @Override
    public void setTargetCode(String targetCode) {
        // Guard for a call before initView has bound the views.
        if (etInput != null && button != null) {
            etInput.setText(targetCode);
            etInput.setSelection(targetCode.length());
            button.setEnabled(true);
        }
    }

    @Override
    public void showGetDeviceListButton() {
        // The link to the gateway chooser appears only when the presenter calls this method.
        tvChooseGateway.setVisibility(View.VISIBLE);
    }
}
