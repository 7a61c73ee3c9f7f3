package com.alratec.activity;

import android.os.Bundle;

import com.alratec.base.BaseActivity;
import com.lenovo.octopus.R;

/**
 * The main screen of the older interface, still opened by the guide and the message hub.
 * Extra "gotodevicepage" = 1 when opened from the end of the guide.
 */
public class HomePageActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_page);
    }
}
