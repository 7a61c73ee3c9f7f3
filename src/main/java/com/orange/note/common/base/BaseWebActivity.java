package com.orange.note.common.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.orange.note.jsbridge.JsBridge;

import org.json.JSONObject;

/**
 * Title-bar screen around one web page: loads getLoadUrl, lets the subclass take over links
 * (isOverrideUrlLoading), runs the page's calls into the app (JsBridge) and calls the page's
 * bridge object (window.LeixunJSBridge) with events from the app.
 */
public abstract class BaseWebActivity extends BaseTitleBarActivity {
    protected WebView webView;
    private JsBridge jsBridge;

    @IdRes
    public abstract int getWebViewId();

    @Nullable
    public abstract String getLoadUrl();

    /** True when the app handles the address itself and the page must not open it. */
    public abstract boolean isOverrideUrlLoading(WebView view, String url);

    /** Called once the page has finished loading. */
    public void onPageReady() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        webView = findViewById(getWebViewId());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return isOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageReady();
            }
        });
        jsBridge = new JsBridge(this, webView);
        webView.addJavascriptInterface(jsBridge, JsBridge.NAME);
        String url = getLoadUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Calls window.LeixunJSBridge.&lt;funcName&gt;(event, data) in the page; event is passed as
     * written (a quoted string for a name).
     */
    public void onCallback(String funcName, String event, JSONObject data) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("javascript:window.LeixunJSBridge." + funcName + "(" + event + "," + data + ")", null);
    }

    @Override
    public void onDestroy() {
        if (jsBridge != null) {
            jsBridge.release();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
