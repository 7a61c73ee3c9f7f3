/*
 * Shows a guide step in the hub-add flow and passes on the intent values it was started with.
 * initView reads classId, gadgettypeid, gadgettypename and vendor from the intent. Next forwards
 * exactly these to LenovoHubAddNewActivity. Going back, by button or system key, returns to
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

public class LenovoHubAddGuideActivity extends BaseActivity implements View.OnClickListener{

    private String mClassId;
    private String mGadgetTypeId;
    private TextView tv_otherdevice_desc_1;
    private TextView tv_otherdevice_desc_2;
    /**
     * Used only for back navigation; it gets the isaddfailbindhub flag and none of the intent
     * values.
     */
    private Bundle mBundle;
    private String mHubName;

    private ImageButton mBackIv;
    private Button mNextBtn;
    private ImageView iv_device_icon;
    private boolean isHaiman = false;
    private String mGadgetVendor;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lenovo_hub_add_guide);
        iv_device_icon = (ImageView) this.findViewById(R.id.iv_device_icon);
        mBackIv = (ImageButton) this.findViewById(R.id.ib_add_otherdevice_back);
        mNextBtn = (Button) this.findViewById(R.id.bt_add_otherdevice_next);
        tv_otherdevice_desc_1 = (TextView) findViewById(R.id.tv_otherdevice_desc_1);
        tv_otherdevice_desc_2 = (TextView) findViewById(R.id.tv_otherdevice_desc_2);
        mBackIv.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        // Expects the starting intent to carry extras. The four values are kept only to forward
        // them on Next.
        Bundle bundle = getIntent().getExtras();
        mClassId = bundle.getString("classId");
        mGadgetTypeId = bundle.getString("gadgettypeid");
        mHubName = bundle.getString("gadgettypename");
        mGadgetVendor = bundle.getString("vendor");
        mBundle = new Bundle();
    }

    @Override
    public void onBackPressed() {
        // Same result as the back button in onClick, so both exits behave alike.
        mBundle.putBoolean("isaddfailbindhub", false);
        gotoActivityAndFinishMe(DeviceAddHomePage.class, mBundle, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_add_otherdevice_back:
                mBundle.putBoolean("isaddfailbindhub", false);
                gotoActivityAndFinishMe(DeviceAddHomePage.class, mBundle, true);
                break;
            case R.id.bt_add_otherdevice_next:
                // A fresh local bundle shadows the field, so only the four forwarded values reach
                // the next page.
                Bundle mBundle = new Bundle();
                mBundle.putString("classId", mClassId);
                mBundle.putString("gadgettypeid", mGadgetTypeId);
                mBundle.putString("gadgettypename", mHubName);
                mBundle.putString("vendor", mGadgetVendor);
                gotoActivityAndFinishMe(LenovoHubAddNewActivity.class, mBundle, false);
                break;
        }

    }
}
