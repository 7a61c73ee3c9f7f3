/*
 * Shows a web page in a BridgeWebView, loading the URL held by BundleUtils.getCommonString and
 * letting the page's JavaScript talk back through named bridge handlers. All setup happens in
 * onCreate: WebView settings, a chrome client that logs load progress, a BridgeWebViewClient that
 * hands certain URL schemes to other apps, and a historyGoback handler that closes the screen.
 * Back presses walk the web history first, and onDestroy tears the WebView down.
 */
package com.alratec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.utils.Logger;
import com.alratec.message.BundleUtils;

/**
 * Web page shown in a JsBridge WebView
 */
public class JsBridgeActivity extends BaseActivity {

    private BridgeWebView bridgeWebView;
    private String isShare;
    private String mTitle;
    private String mUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsbridge);
        // The URL comes from BundleUtils state, not from this intent's extras.
        mUrl = BundleUtils.getCommonString("");
        Bundle bundle = getIntent().getExtras();
        // When the keys are absent, isShare defaults to "Y" and mTitle to a single space, but
        // getExtras() must still return a bundle.
        isShare = bundle.getString("isShare", "Y");
        mTitle = bundle.getString("title", " ");
        bridgeWebView = (BridgeWebView) findViewById(R.id.JsBridgeWebView);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        WebSettings webSettings = bridgeWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MB application cache kept under the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // setMixedContentMode exists only from API 21, hence the version check. Compatibility mode
        // lets some insecure subresources load on a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        bridgeWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        bridgeWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // DefaultHandler receives JavaScript messages that name no registered handler.
        bridgeWebView.setDefaultHandler(new DefaultHandler());
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.e("newProgress:" + newProgress);

                super.onProgressChanged(view, newProgress);
            }


        });
        // Subclassing BridgeWebViewClient and calling super keeps the bridge's own URL handling;
        // the overrides only add to it.
        bridgeWebView.setWebViewClient(new BridgeWebViewClient(bridgeWebView) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret;
                // Returning false for a null URL leaves it to the WebView.
                if (url == null)
                    return false;

                try {
                    // These three schemes are not loaded in the WebView. They are sent through an
                    // ACTION_VIEW intent to whatever app handles them, and true tells the WebView
                    // the URL is dealt with.
                    if (url.startsWith("weixin://wap/pay?")
                            || url.startsWith("alipays://")
                            || url.startsWith("mailto:")) {// 微信和支付宝
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                        ret = true;
                    } else {
                        ret = super.shouldOverrideUrlLoading(view, url);
                    }
                } catch (Exception e) {
                    // Any failure, such as no app handling the scheme, returns true so the WebView
                    // does not try to load the URL either.
                    return true;
                }
                return ret;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, with no option for the user to proceed.
                handler.cancel();
            }
        });
        // Called by the page's JavaScript. It closes this screen, then replies "success" to the
        // page's callback.
        bridgeWebView.registerHandler("historyGoback", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.e("jsbridge data:" + data);
                JsBridgeActivity.this.finish();
                function.onCallBack("success");
            }

        });


        bridgeWebView.loadUrl(mUrl);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() releases the WebView.
        bridgeWebView.removeAllViews();
        bridgeWebView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only when no history is
        // left.
        if (bridgeWebView.canGoBack()) {
            bridgeWebView.goBack();
        } else {
            finish();
        }
    }
}
