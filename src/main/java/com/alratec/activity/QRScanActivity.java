package com.alratec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alratec.base.BaseActivity;
import com.huawei.hms.hmsscankit.RemoteView;
import com.lenovo.octopus.databinding.ActivityQrscanBinding;

/**
 * Reads the QR code of a speaker to set up: the code read goes back as "result_type" 1 with
 * "result_string"; "add manually" goes back as "result_type" 2 with no code. The camera view is
 * the one of the code-scan screen (HMS Scan Kit).
 */
public class QRScanActivity extends BaseActivity {
    private RemoteView mScanView;

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityQrscanBinding bind = ActivityQrscanBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        mScanView = new RemoteView.Builder().setContext(this).build();
        mScanView.setOnResultCallback(result -> {
            if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].originalValue)) {
                back(1, result[0].originalValue);
            }
        });
        mScanView.onCreate(savedInstanceState);
        bind.flMyContainer.addView(mScanView);
        bind.titleClose.setOnClickListener(v -> finish());
        bind.ibAddManual.setOnClickListener(v -> back(2, null));
    }

    private void back(int type, String code) {
        setResult(RESULT_OK, new Intent().putExtra("result_type", type).putExtra("result_string", code));
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mScanView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScanView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mScanView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mScanView.onDestroy();
    }
}
