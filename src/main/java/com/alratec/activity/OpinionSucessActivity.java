/*
 * Confirmation screen shown after feedback is sent. Its background is made slightly translucent,
 * and both the back button and the system back key leave for AboutUsActivity.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;

public class OpinionSucessActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton mBack;
    private RelativeLayout mRelativeLayout;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_opinion_sucess);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_color);
        //设置背景透明度
        mRelativeLayout.getBackground().mutate().setAlpha(230);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        gotoActivityAndFinishMe(AboutUsActivity.class, null, true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                gotoActivityAndFinishMe(AboutUsActivity.class, null, true);
                break;
        }
    }
}
