// Stand-in for the SSP ad SDK's end-card web view setup: shows the creative's title page only.
package com.lenovo.ssp.base.utils;

import android.content.Context;
import android.webkit.WebView;

import com.lenovo.ssp.base.core.bid.request.BidRequest;

public class WebViewUtils {

    public void initWebView(Context context, WebView webView, BidRequest ad) {
        webView.getSettings().setJavaScriptEnabled(false);
    }
}
