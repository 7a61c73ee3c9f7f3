package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.utils.StringUtils;

/**
 * The hub could not be bound: says why (no hub found, bound to another account, no answer) and
 * offers to try again from the step it came from (the Wi-Fi setup when "smartconfig" is set, else
 * the hub guide).
 */
public class HubBindFailedActivity extends BaseActivity implements View.OnClickListener {
    /** The cloud's answer when the hub belongs to another account. */
    private static final int CODE_DENIED = 403;
    private Bundle mBundle;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hub_bind_failed);
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_try_again)).setOnClickListener(this);
        mBundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        int code = mBundle.getInt("response_code", -1);
        TextView reason = (TextView) findViewById(R.id.tv_fail_reason);
        if (code == -1) {
            reason.setText(R.string.devices_hub_not_found);
        } else if (code == CODE_DENIED) {
            reason.setText(R.string.devices_hub_bound_by_other);
        } else {
            reason.setText(getString(R.string.devices_hub_bind_failed_code, code));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_try_again:
                if (StringUtils.isBlank(mBundle.getString("smartconfig"))) {
                    gotoActivityAndFinishMe(HubAddActivity.class, mBundle, false);
                } else {
                    gotoActivityAndFinishMe(SmartConfigAddActivity.class, mBundle, false);
                }
                break;
            default:
                break;
        }
    }
}
