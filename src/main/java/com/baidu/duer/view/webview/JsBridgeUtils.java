package com.baidu.duer.view.webview;

import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Helpers of the bridge's URL protocol (yy://return/<function>/<data>) and of running script in
 * the page.
 */
public class JsBridgeUtils {
    private static final String RETURN_PREFIX = "yy://return/";

    /** The function a yy://return/ URL answers. */
    public static String getCallbackId(String url) {
        String rest = url.replace(RETURN_PREFIX, "");
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /** The data a yy://return/ URL carries (empty when none). */
    public static String getDataString(String url) {
        String rest = url.replace(RETURN_PREFIX, "");
        int slash = rest.indexOf('/');
        return slash < 0 ? "" : rest.substring(slash + 1);
    }

    /** Name of the bridge function a javascript: URL calls, e.g. _fetchQueue. */
    public static String parseFunctionName(String jsUrl) {
        return jsUrl.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    public static void executeScript(WebView view, String script) {
        view.loadUrl(script);
    }

    /** Runs the script of an asset file in the page. */
    public static void injectScript(WebView view, String assetName) {
        try (InputStream in = view.getContext().getAssets().open(assetName)) {
            view.loadUrl("javascript:" + new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            com.baidu.duer.libcore.util.ConsoleLogger.printlnException(JsBridgeUtils.class, e);
        }
    }
}
