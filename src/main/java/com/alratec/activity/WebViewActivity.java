package com.alratec.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alratec.base.BaseActivity;
import com.alratec.message.BundleUtils;
import com.lenovo.octopus.R;

/**
 * A web page in the app (ads, shop, help, manuals). The address is the common string of
 * BundleUtils set by the opener, or the extra "singleday_url_key". Extras: "title" for the title
 * bar, "is_show_title" false hides the bar, "isShare" "Y" shows a button that shares the address,
 * "need_fullscreen" true hides the status bar.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private ImageButton mIbBack;
    private ImageButton mIbShare;
    private String mUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        if (extras.getBoolean("need_fullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        RelativeLayout titleBar = findViewById(R.id.rl_webview_title);
        mTvTitle = findViewById(R.id.tv_title);
        mIbBack = findViewById(R.id.ib_back);
        mIbShare = findViewById(R.id.ib_share);
        mWebView = findViewById(R.id.webview);
        CharSequence title = extras.getCharSequence("title");
        mTvTitle.setText(title == null ? "" : title);
        titleBar.setVisibility(extras.getBoolean("is_show_title", true) ? View.VISIBLE : View.GONE);
        mIbShare.setVisibility("Y".equals(String.valueOf(extras.getCharSequence("isShare"))) ? View.VISIBLE : View.GONE);
        mIbBack.setOnClickListener(this);
        mIbShare.setOnClickListener(this);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A page without a title given by the opener shows its own.
                if (TextUtils.isEmpty(mTvTitle.getText()) && view.getTitle() != null) {
                    mTvTitle.setText(view.getTitle());
                }
            }
        });
        mUrl = extras.getString("singleday_url_key");
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = BundleUtils.getCommonString("");
        }
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mIbBack) {
            onBackPressed();
        } else if (v == mIbShare) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, mUrl);
            startActivity(Intent.createChooser(send, mTvTitle.getText()));
        }
    }

    /** Goes back in the page's history first, then closes the screen. */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
