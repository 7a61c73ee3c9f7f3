/*
 * Opens the first step of adding a hub. It reads class id, gadget type name, type id and vendor
 * from the intent extras. SmartifyImageUtil.getbindHubGuide then fills the guide views for the
 * type id and returns a guide page type. Next forwards the same values, plus ishcclinkwifi set to
 * false, to one of three setup screens chosen by that type. Both back paths return to
 * DeviceAddHomePage with isaddfailbindhub set to false.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.utils.DebugLog;
import com.alratec.utils.SmartifyImageUtil;

public class HubAddActivity extends BaseActivity implements OnClickListener {
    private ImageButton mBack;
    private Button mNext;
    private String mClassId;
    private String mHubName;
    private String mGadgetTypeid;
    private Bundle mBundle;
    private String mGadgetVendor;
    private ImageView mIvHubBind;
    private TextView mTvHubBind1;
    private TextView mTvHubBind2;
    private TextView mTvHubBindSpeaker1;
    private TextView mTvHubBindSpeaker2;
    private TextView mTvHubBindTitle;
    /**
     * Set from getbindHubGuide in initView and read only in onClick to pick the next screen.
     */
    private int mHubGuideFirstPageType;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_hub);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mNext = (Button) findViewById(R.id.btn_next);
        mIvHubBind = (ImageView) findViewById(R.id.iv_hubbind_desc_1);
        mTvHubBind1 = (TextView) findViewById(R.id.tv_hubdind_desc_1);
        mTvHubBind2 = (TextView) findViewById(R.id.tv_hubdind_desc_2);
        mTvHubBindSpeaker1 = (TextView) findViewById(R.id.tv_hubdind_sepaker_desc_1);
        mTvHubBindSpeaker2 = (TextView) findViewById(R.id.tv_hubdind_speaker_desc_2);
        mTvHubBindTitle = (TextView) findViewById(R.id.tv_bindhub_title);
        mBack.setOnClickListener(this);
        mNext.setOnClickListener(this);
        // The four keys read here are written back into mBundle on Next under the same names, so
        // the following screen receives them unchanged.
        Bundle bundle = getIntent().getExtras();
        mClassId = bundle.getString("classId");
        mHubName = bundle.getString("gadgettypename");
        mGadgetTypeid = bundle.getString("gadgettypeid");
        mGadgetVendor = bundle.getString("vendor");
        // The views are handed to the helper so it can set the guide image and texts for this type
        // id; its return value drives navigation later.
        mHubGuideFirstPageType = SmartifyImageUtil.getbindHubGuide(mIvHubBind, mTvHubBindTitle, mTvHubBind1, mTvHubBind2, mTvHubBindSpeaker1, mTvHubBindSpeaker2, mNext, mGadgetTypeid, mBack);
        // Created empty here and shared by the back and Next paths, which each add their own keys
        // before navigating.
        mBundle = new Bundle();
    }

    @Override
    public void onBackPressed() {
        mBundle.putBoolean("isaddfailbindhub", false);
        // The system back key takes the same route as the on-screen back button in onClick.
        gotoActivityAndFinishMe(DeviceAddHomePage.class, mBundle, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                mBundle.putBoolean("isaddfailbindhub", false);
                gotoActivityAndFinishMe(DeviceAddHomePage.class, mBundle, true);
                break;
            case R.id.btn_next:
                mBundle.putString("classId", mClassId);
                mBundle.putString("gadgettypename", mHubName);
                mBundle.putString("gadgettypeid", mGadgetTypeid);
                mBundle.putString("vendor", mGadgetVendor);
                // This screen always passes false for this flag.
                mBundle.putBoolean("ishcclinkwifi", false);
                DebugLog.w("mHubName=" + mHubName + "mHubGuideFirstPageType=" + mHubGuideFirstPageType);
                // guide page type decides which setup screen comes next
                if (mHubGuideFirstPageType == 1000001) {
                    gotoActivityAndFinishMe(HubBindActivity.class, mBundle, false);
                } else if (mHubGuideFirstPageType == 1000005) {
                    gotoActivityAndFinishMe(SmartConfigConfigurationActivity.class, mBundle, false);
                } else {
                    // Type 1000001 opens HubBindActivity, 1000005 opens
                    // SmartConfigConfigurationActivity, and any other value opens
                    // SmartConfigAddActivity.
                    gotoActivityAndFinishMe(SmartConfigAddActivity.class, mBundle, false);
                }
                break;
            default:
                break;
        }
    }

}
