/*
 * Shows the second manual-add guide page for the device class named in the classId extra, reusing
 * the first page's layout. When classId is not blank, the page is filled through
 * SmartifyImageUtil's second-page variant. Every exit builds a bundle holding classId and
 * gadgettypeid. Next always goes to GadgetScanActivity. Back, on screen or system, returns to
 * DeviceAddGuideFirstActivity, which reads those same extras to redraw itself.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;

/**
 * Description: 手动添加设备-引导页-第二页
 */
public class DeviceAddGuideSecondActivity extends BaseActivity implements View.OnClickListener {
    private String mClassId;
    private String mGadgetTypeId;
    private Button mBtnext;
    private ImageButton mIbback;
    private ImageView mDeiceIcon;
    private TextView mDeviceDesc;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_device);
        mBtnext = (Button) findViewById(R.id.bt_addevice_next);
        mIbback = (ImageButton) findViewById(R.id.ib_addevice_back);
        mDeiceIcon = (ImageView) findViewById(R.id.iv_device_icon);
        mDeviceDesc = (TextView) findViewById(R.id.tv_device_desc);

        mBtnext.setOnClickListener(this);
        mIbback.setOnClickListener(this);

        // 取Bundle数据
        Bundle bundle = getIntent().getExtras();
        mClassId = bundle.getString("classId");
        mGadgetTypeId = bundle.getString("gadgettypeid");
        if (!StringUtils.isBlank(mClassId)) {
            SmartifyImageUtil.displayGadgetAddIconSencondGuidePage(mDeiceIcon, mDeviceDesc, mBtnext, mClassId);
        }
    }

    @Override
    public void onBackPressed() {
        // Same target and bundle as the on-screen back button, so the first page gets the ids it
        // needs to redraw its icon.
        gotoActivityAndFinishMe(DeviceAddGuideFirstActivity.class, getBundle(), true);
    }

    @NonNull
    private Bundle getBundle() {
        Bundle mbundle = new Bundle();
        mbundle.putString("classId", mClassId);
        mbundle.putString("gadgettypeid", mGadgetTypeId);
        return mbundle;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ib_addevice_back: // 返回引导页第一页
            gotoActivityAndFinishMe(DeviceAddGuideFirstActivity.class, getBundle(), true);
            break;
        case R.id.bt_addevice_next: // 去往GadgetScanActivity
            // No class-type check is made here, unlike the first page; next always leads to
            // scanning.
            gotoActivityAndFinishMe(GadgetScanActivity.class, getBundle(), false);
            break;
        }

    }
}
