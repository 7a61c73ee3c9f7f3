package com.alratec.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.alratec.base.BaseActivity;
import com.lenovo.octopus.R;

/**
 * Shows one of the app's agreements. Extras: "common_title", the title, and "common_url", the
 * name of the document; the documents ship with the app as assets/&lt;name&gt;.html.
 */
public class CommonUserAgreementActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_user_agreement);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(getIntent().getStringExtra("common_title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.wv_agreement);
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("common_url") + ".html");
    }
}
