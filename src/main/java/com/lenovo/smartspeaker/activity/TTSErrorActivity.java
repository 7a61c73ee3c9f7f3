package com.lenovo.smartspeaker.activity;

import android.os.Bundle;
import android.view.View;

import com.lenovo.smartspeaker.R;
import com.lenovo.smartspeaker.baseClass.BaseActivity;

/**
 * Help page for a speaker whose indicator light does not come on during set-up.
 */
public class TTSErrorActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tts_error);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
