/*
 * Lets the user choose a smart alarm bell duration of 3, 5 or 10 minutes. The current duration
 * arrives in seconds as the "belltime" extra, defaulting to 600, and only an exact 180, 300 or 600
 * gets a check mark. A click returns the chosen minutes as the result code itself, with no intent
 * data, and closes the screen.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;

/**
 * 智能闹铃设置
 */
public class SmartAlarmTimeActivity extends BaseActivity {

    ImageButton ibBack;
    RelativeLayout three_min, five_min, ten_min;
    ImageView icon_yes_3, icon_yes_5, icon_yes_10;
    /**
     * Seconds, not minutes; e.g. 300 shows the 5-minute check, while 240 shows none.
     */
    private int bellTime;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alarm_smartsetting_time);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        three_min = (RelativeLayout) findViewById(R.id.three_min);
        five_min = (RelativeLayout) findViewById(R.id.five_min);
        ten_min = (RelativeLayout) findViewById(R.id.ten_min);
        icon_yes_3 = (ImageView) findViewById(R.id.icon_yes_3);
        icon_yes_5 = (ImageView) findViewById(R.id.icon_yes_5);
        icon_yes_10 = (ImageView) findViewById(R.id.icon_yes_10);
    }

    @Override
    public void initData() {
        bellTime = getIntent().getIntExtra("belltime", 10 * 60);
        // Hiding all three first leaves at most one check mark visible.
        resetIcon();
        if (bellTime == 3 * 60) icon_yes_3.setVisibility(View.VISIBLE);
        if (bellTime == 5 * 60) icon_yes_5.setVisibility(View.VISIBLE);
        if (bellTime == 10 * 60) icon_yes_10.setVisibility(View.VISIBLE);
    }

    private void resetIcon() {
        icon_yes_3.setVisibility(View.GONE);
        icon_yes_5.setVisibility(View.GONE);
        icon_yes_10.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClick(View v) {
        // resetIcon runs before the switch, so even the back button clears the marks before
        // finishing.
        resetIcon();
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.three_min:
                icon_yes_3.setVisibility(View.VISIBLE);
                // Result code 3 means three minutes: the caller gets minutes, while this screen
                // read the incoming value in seconds.
                setResult(3);
                finish();
                break;
            case R.id.five_min:
                icon_yes_5.setVisibility(View.VISIBLE);
                setResult(5);
                finish();
                break;
            case R.id.ten_min:
                icon_yes_10.setVisibility(View.VISIBLE);
                setResult(10);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
