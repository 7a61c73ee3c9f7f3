/*
 * Shows the first manual-add guide page for one device class and routes the user onward. initView
 * reads the classId and gadgettypeid extras. When classId is not blank, it lets SmartifyImageUtil
 * fill the icon, description and button, and keeps the class type that call returns. The next
 * button sends both ids to GadgetScanActivity when that type is 2 and to
 * DeviceAddGuideSecondActivity otherwise. The back button and system back both return to
 * DeviceAddHomePage with isaddfailbindhub set to false.
 */
package com.alratec.activity;

import android.os.Bundle;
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
 * Description: 手动添加设备-引导页-第一页
 */
public class DeviceAddGuideFirstActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnext;
    private ImageButton mIbback;
    private ImageView mDeiceIcon;
    private TextView mDeviceDesc;
    private String mClassId;
    private String mGadgetTypeId;
    private Bundle mBundle;
    /**
     * Stays at its default 0 when classId is blank, so the next button then goes to the second
     * guide page.
     */
    private short mClassTypeId; // 由SmartifyImageUtil.displayGadgetAddIcon返回的设备类别

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_device);
        mBtnext = (Button) findViewById(R.id.bt_addevice_next);
        mIbback = (ImageButton) findViewById(R.id.ib_addevice_back);
        mDeiceIcon = (ImageView) findViewById(R.id.iv_device_icon);
        mDeviceDesc = (TextView) findViewById(R.id.tv_device_desc);

        mBtnext.setOnClickListener(this);
        mIbback.setOnClickListener(this);

        // 取传入的classId和gadgettypeid
        Bundle bundle = getIntent().getExtras();
        mClassId = bundle.getString("classId");
        mGadgetTypeId = bundle.getString("gadgettypeid");

        // Only a non-blank classId reaches the icon helper; otherwise the layout's own icon and
        // text remain and the class type stays 0.
        if (!StringUtils.isBlank(mClassId)) {
            mClassTypeId = SmartifyImageUtil.displayGadgetAddIcon(mDeiceIcon, mDeviceDesc, mBtnext, mClassId);
        }
        // One bundle is shared by every navigation from this page, so the back and next paths each
        // write their keys into it before leaving.
        mBundle = new Bundle();
    }

    @Override
    public void onBackPressed() {
        // Does the same as the on-screen back button, so both exits reach the add home page in the
        // same way.
        mBundle.putBoolean("isaddfailbindhub", false);
        gotoActivityAndFinishMe(DeviceAddHomePage.class, mBundle, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ib_addevice_back: // 返回手动添加主页
            mBundle.putBoolean("isaddfailbindhub", false);
            gotoActivityAndFinishMe(DeviceAddHomePage.class, mBundle, true);
            break;
        case R.id.bt_addevice_next: // 去往GadgetScanActivity或DeviceAddGuideSecondActivity

            // Both ids are passed on under the same keys this page read, so the next page can read
            // them unchanged.
            mBundle.putString("classId", mClassId);
            mBundle.putString("gadgettypeid", mGadgetTypeId);
            if (mClassTypeId == 2)
                gotoActivityAndFinishMe(GadgetScanActivity.class, mBundle, false);
            else
                gotoActivityAndFinishMe(DeviceAddGuideSecondActivity.class, mBundle, false);
            break;
        }
    }
}
