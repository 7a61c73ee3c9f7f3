package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;

/**
 * Adding a PC: the PC joins by signing in to the PC assistant with the same account, so this page
 * only tells the steps; "done" closes it.
 */
public class AddLenovoPCActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_lenovo_pc);
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_add_pc_done)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
