package com.baidu.duer.smartmate;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.duer.view.webview.BridgeWebView;

/**
 * A page of the duer cloud in the SDK's bridge web view: the address is the "intent-url" extra,
 * the title the "intent-title" extra.
 */
public class DuerWebActivity extends Activity {
    public static final String EXTRA_URL = "intent-url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BridgeWebView webView = new BridgeWebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("intent-title"));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
