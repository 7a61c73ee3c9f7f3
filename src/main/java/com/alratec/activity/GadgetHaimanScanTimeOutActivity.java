/*
 * Shows the scan timeout screen and lets the user retry or leave. initView keeps the timeout key,
 * class id and type id from the intent, and the retry button picks the next screen from the key.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.utils.StringUtils;

public class GadgetHaimanScanTimeOutActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton mBack;
    private Button mTryAgain;
    private String mScanTimeOutKey;
    private String mGadgettypeid;
    private String mClassid;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_haiman_scan_gadget_time_out);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mTryAgain = (Button) findViewById(R.id.btn_try_again);
        mBack.setOnClickListener(this);
        mTryAgain.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // GadgetHaimanScanActivity sets this to "0".
        mScanTimeOutKey = bundle.getString("GadgetScanTimeOutKey");
        mGadgettypeid = bundle.getString("gadgettypeid");
        mClassid = bundle.getString("classId");
    }

    public void onClick(View v) {
        Bundle mBundle;
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_try_again:
                // A blank key makes retry do nothing. "1" opens GadgetScanAndAddActivity with no
                // extras. Any other value, such as "0", reopens GadgetHaimanScanActivity with the
                // saved class and type ids so it scans the same type again.
                if (!StringUtils.isBlank(mScanTimeOutKey)) {
                    if (mScanTimeOutKey.equals("1")) {
                        gotoActivityAndFinishMe(GadgetScanAndAddActivity.class, null, false);
                    } else {
                        mBundle = new Bundle();
                        mBundle.putString("classId", mClassid);
                        mBundle.putString("gadgettypeid", mGadgettypeid);
                        gotoActivityAndFinishMe(GadgetHaimanScanActivity.class, mBundle, false);
                    }
                }
                break;
            default:
                break;
        }

    }


}
