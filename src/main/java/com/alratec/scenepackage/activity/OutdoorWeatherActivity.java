/*
 * Shows three outdoor weather rows, for temperature, humidity and PM2.5, and opens the same
 * SelectOutdoorWeatherActivity for each. Which measure is being set travels through a tag stored
 * in Constance rather than through the intent data, which is passed as null.
 */
package com.alratec.scenepackage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtils;

/**
 * 户外天气设置
 */
public class OutdoorWeatherActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mLlTemp;
    private LinearLayout mLlHumidity;
    private LinearLayout mLlPM;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_outdoor_weather);
        // Registered by name; onDestroy removes the same entry.
        ActivityManagerHelper.addActivity(this, "OutdoorWeatherActivity");
        initTitle();
        mLlTemp = (LinearLayout) findViewById(R.id.ll_outdoor_temperature);
        mLlHumidity = (LinearLayout) findViewById(R.id.ll_outdoor_humidity);
        mLlPM = (LinearLayout) findViewById(R.id.ll_outdoor_pm2_5);
        initListener();
    }

    private void initTitle() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(UIUtils.getString(R.string.app_outdoor_weather));
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mLlTemp.setOnClickListener(this);
        mLlHumidity.setOnClickListener(this);
        mLlPM.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mLlTemp) {
            // The tag has to be set before the screen is started, because it is the only thing
            // that differs between the three rows.
            Constance.setOutdoorWeatherTag("outdoor_temperatuer");
            UIUtils.gotoActivity(this, null, SelectOutdoorWeatherActivity.class, false, false);
        } else if (v == mLlHumidity) {
            Constance.setOutdoorWeatherTag("outdoor_humidity");
            UIUtils.gotoActivity(this, null, SelectOutdoorWeatherActivity.class, false, false);
        } else if (v == mLlPM) {
            Constance.setOutdoorWeatherTag("outdoor_pm");
            UIUtils.gotoActivity(this, null, SelectOutdoorWeatherActivity.class, false, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the name registered in initView, so ActivityManagerHelper no longer holds this
        // screen.
        ActivityManagerHelper.removeActivity("OutdoorWeatherActivity");
    }
}
