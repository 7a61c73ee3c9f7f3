package com.alratec.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view that shows the device pages, one per screen: the screen puts it into its layout
 * with setParentView and points it at a page with setUrl.
 */
public class OctopusWebViewManager {
    private static OctopusWebViewManager instance;

    private final Activity activity;
    private final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    private OctopusWebViewManager(Activity activity) {
        this.activity = activity;
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
    }

    /** The web view of activity (made on its first call). */
    public static synchronized OctopusWebViewManager GetInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new OctopusWebViewManager(activity);
        }
        return instance;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Moves the web view into parent, filling it. */
    public void setParentView(ViewGroup parent) {
        ViewParent old = webView.getParent();
        if (old instanceof ViewGroup) {
            ((ViewGroup) old).removeView(webView);
        }
        parent.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Loads url; an empty url clears the page. */
    public void setUrl(String url) {
        webView.loadUrl(url == null || url.isEmpty() ? "about:blank" : url);
    }

    /** 0 hides the web view until a page is set; any other state shows it. */
    public void webViewIsShown(int state) {
        webView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
    }
}
