package com.baidu.duer.view.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes the page's load progress and title to a listener.
 */
public class BridgeWebChromeClient extends WebChromeClient {

    /** Told of load progress and the page title. */
    public interface ChromeEventListener {
        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(String title);
    }

    private final ChromeEventListener listener;

    public BridgeWebChromeClient(ChromeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) {
            listener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (listener != null) {
            listener.onReceivedTitle(title);
        }
    }
}
