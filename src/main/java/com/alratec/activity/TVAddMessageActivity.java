package com.alratec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lenovo.octopus.R;

/**
 * Adding a TV: like a PC, the TV joins by signing in with the same account, so this page only
 * tells the steps; "done" closes it.
 */
public class TVAddMessageActivity extends AddLenovoPCActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.tv_add_steps)).setText(R.string.devices_add_tv_steps);
    }
}
