/*
 * Starts the device-sharing flow with two choices: the share entry opens
 * DeviceShareDeviceSelectActivity through gotoActivity, and the receive entry opens
 * DeviceShareVerifyActivity through gotoActivityAndFinishMe. A notice shows at startup when no
 * network is available.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.UIUtility;

public class DeviceShareSelectActivity extends BaseActivity {
    private ImageButton backBtn;
    private TextView titleTv;
    private TextView sharer;  //共享者
    private TextView receiver; //接受者

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_share_select);
        backBtn = (ImageButton) findViewById(R.id.ib_back);
        backBtn.setOnClickListener(onClickListener);
        titleTv = (TextView) findViewById(R.id.tx_common_title_bar_title);
        titleTv.setText(R.string.activity_device_share_master_title);

        sharer = (TextView) findViewById(R.id.tv_dev_share_select_share);
        receiver = (TextView) findViewById(R.id.tv_dev_share_select_recv);
        sharer.setOnClickListener(onClickListener);
        receiver.setOnClickListener(onClickListener);
        // The network check is only a warning; both choices stay clickable and the screen stays
        // open when offline.
        if(!NetWorkUtils.isNetworkAvailable(mActivity)){
			UIUtility.showNotify(UIUtility.getString(R.string.net_erro));
		}

    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ib_back:
                    finish();
                    break;
                case R.id.tv_dev_share_select_share:
                    // A null bundle is passed, so the next screen gets no extras from here.
                    gotoActivity(DeviceShareDeviceSelectActivity.class, null);
                    break;
                case R.id.tv_dev_share_select_recv:
                    gotoActivityAndFinishMe(DeviceShareVerifyActivity.class, null, false);
                    break;

            }
        }
    };
}
