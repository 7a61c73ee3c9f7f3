package com.alratec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.message.thirdparty.BindedThirdPartyInfo;
import com.lenovo.octopus.R;

/**
 * The third-party accounts that can be bound to the user's account (the content service's
 * account), each with the name of the account bound now; a row opens that account's screen.
 */
public class ThreePartyAccountSettingActivity extends BaseActivity {
    private TextView mHimalayaState;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_three_party_account_setting);
        mHimalayaState = findViewById(R.id.tv_himalaya_state);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_himalaya).setOnClickListener(v -> gotoActivity(HimalayaAccountSettingActivity.class, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Commander.getBindingAccountList((info, code) -> {
            if (!isUIRunning() || code != 0 || info == null || info.getBindedThirdPartyUserInfoList() == null) {
                return;
            }
            String name = getString(R.string.msgset_not_bound);
            for (BindedThirdPartyInfo.BindedThirdPartyUserInfo user : info.getBindedThirdPartyUserInfoList()) {
                if ("himalayan".equals(user.getVendor()) && user.getXimalayaAccountInfo() != null) {
                    name = user.getXimalayaAccountInfo().getNickName();
                }
            }
            mHimalayaState.setText(name);
        });
    }
}
