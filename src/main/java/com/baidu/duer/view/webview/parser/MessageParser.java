package com.baidu.duer.view.webview.parser;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.duer.view.webview.NativeMessage;

/**
 * Reads a page's direct native call from a URL: duerbridge://<handler>?data=<json>; any other URL
 * is no native call (null).
 */
public class MessageParser {
    private static final String SCHEME = "duerbridge";

    public static NativeMessage parseMessage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        NativeMessage msg = new NativeMessage();
        msg.setHandlerName(uri.getHost());
        msg.setData(uri.getQueryParameter("data"));
        return msg;
    }
}
