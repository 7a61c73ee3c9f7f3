package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alratec.base.BaseActivity;
import com.alratec.utils.UIUtils;
import com.lenovo.octopus.R;

/**
 * About the app: its version, and the ways to tell us what to improve (opinion feedback, problem
 * report). The feedback screens come back here when they close.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us_msgset);
        TextView version = findViewById(R.id.tv_version);
        version.setText(getString(R.string.msgset_version, UIUtils.getAppVersionName(this)));
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.rl_opinion).setOnClickListener(this);
        findViewById(R.id.rl_problem_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.rl_opinion) {
            gotoActivityAndFinishMe(OpinionFeedbackActivity.class, null, true);
        } else if (id == R.id.rl_problem_feedback) {
            gotoActivityAndFinishMe(ProblemFeedbackActivity.class, null, true);
        }
    }
}
