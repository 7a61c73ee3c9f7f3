package com.orange.note.common.base;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.IdRes;

import com.orange.note.jsbridge.JsBridge;

import org.json.JSONObject;

/**
 * Fragment around one web page: loads getLoadUrl, runs the page's calls into the app (JsBridge)
 * and calls the page's bridge object (window.LeixunJSBridge) with events from the app.
 */
public abstract class BaseWebFragment extends BaseFragment {
    protected WebView webView;
    private JsBridge jsBridge;

    @IdRes
    public abstract int getWebViewId();

    public abstract String getLoadUrl();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View view) {
        webView = view.findViewById(getWebViewId());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        jsBridge = new JsBridge(requireActivity(), webView);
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
    public void onDestroyView() {
        if (jsBridge != null) {
            jsBridge.release();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
