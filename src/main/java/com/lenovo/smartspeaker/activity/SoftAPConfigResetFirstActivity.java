/*
 * Shows the first screen of the soft AP reset flow, which asks the user to confirm the indicator
 * light. initView binds the views and starts the Next button greyed and disabled. initData then
 * reads the Wi-Fi and gadget extras and sets a checkbox listener, so it relies on the views
 * already being bound. Ticking the box is the only thing that enables Next. Next repacks the same
 * extras and moves on to SoftAPConfigResetActivity. The underlined "light not on" text opens
 * TTSErrorActivity instead, and the back button just closes the screen.
 */
package com.lenovo.smartspeaker.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smartspeaker.R;
import com.lenovo.smartspeaker.baseClass.BaseActivity;

public class SoftAPConfigResetFirstActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_device_config_back;

    private LinearLayout llModify_desc1;
    private LinearLayout llModify_desc2;
    private CheckBox cb_yellow_light;
    private TextView tv_yellow_not_light;
    private Button bt_next_stp;

    /**
     * These extras are read once in initData and forwarded unchanged under the same keys when Next
     * is clicked.
     */
    private Bundle mBundle;
    private String mGadgetVendor;
    private String mGadgetTypeId;
    private String wifiName;
    private String inputWifiValue;
    private String mHubName;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_softap_configuration_new_1);

        ib_device_config_back = (ImageButton) this.findViewById(R.id.ib_device_config_back);

        llModify_desc1 = (LinearLayout) this.findViewById(R.id.ll_modify_desc1);
        llModify_desc2 = (LinearLayout) this.findViewById(R.id.ll_modify_desc2);
        cb_yellow_light = (CheckBox) this.findViewById(R.id.cb_yellow_light);
        tv_yellow_not_light = (TextView) this.findViewById(R.id.tv_yellow_not_light);
        bt_next_stp = (Button) this.findViewById(R.id.bt_next_stp);

        tv_yellow_not_light.setOnClickListener(this);
        bt_next_stp.setOnClickListener(this);
        ib_device_config_back.setOnClickListener(this);

        //设置灯未亮作为超链接
        //给TextView中的文字添加下划线
        tv_yellow_not_light.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //设置画笔抗锯齿
        tv_yellow_not_light.getPaint().setAntiAlias(true);

        // Grey text plus disabled is the "not confirmed" state; the checkbox listener switches
        // between this state and black enabled.
        bt_next_stp.setTextColor(getResources().getColor(R.color.speaker_ec));
        bt_next_stp.setEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        // Each value is stored as is, so a missing key leaves its field null and that null is
        // forwarded in onClick.
        mBundle = getIntent().getExtras();
        wifiName = mBundle.getString("wifiName");
        inputWifiValue = mBundle.getString("inputWifiPwd");
        mGadgetVendor = mBundle.getString("vendor");
        mGadgetTypeId = mBundle.getString("gadgettypeid");
        mHubName = mBundle.getString("gadgettypename");

        //给指示灯确认按钮增加选择监听
        cb_yellow_light.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking returns the button exactly to its initial state from initView, so the
                // user cannot go on without the confirmation ticked.
                if (isChecked) {
                    bt_next_stp.setTextColor(getResources().getColor(R.color.black));
                    bt_next_stp.setEnabled(true);
                } else {
                    bt_next_stp.setTextColor(getResources().getColor(R.color.speaker_ec));
                    bt_next_stp.setEnabled(false);
                }
            }
        });
    }

    /**
     * Passes a null bundle, so the error screen gets none of the Wi-Fi or gadget extras.
     */
    private void gotoTTSErrorActivity() {
        gotoActivity(TTSErrorActivity.class, null);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by reference against the bound views; a click from any other view
        // does nothing.
        if (v == tv_yellow_not_light) {
            gotoTTSErrorActivity();
        } else if (v == bt_next_stp) {
            // A fresh bundle carrying the five values under the keys initData read them from. The
            // password stays under "inputWifiPwd".
            Bundle mbundle = new Bundle();
            mbundle.putString("gadgettypename", mHubName);
            mbundle.putString("gadgettypeid", mGadgetTypeId);
            mbundle.putString("vendor", mGadgetVendor);
            mbundle.putString("wifiName", wifiName);
            mbundle.putString("inputWifiPwd", inputWifiValue);
            gotoActivityAndFinishMe(SoftAPConfigResetActivity.class, mbundle, false);
        } else if (v == ib_device_config_back) {
            // Going back forwards nothing and simply closes this screen.
            finish();
        }
    }

}
