package com.baidu.duer.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.duer.libcore.Config;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.libcore.util.MobileUtils;
import com.baidu.duer.libcore.view.DuAlertDialog;
import com.baidu.duer.sdk.R;
import com.baidu.duer.smartmate.AppSession;
import com.baidu.duer.view.webview.parser.MessageParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <h1> H5交互的WEB  </h1>
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {

    private final String logTag = "BridgeWebView";
    /**
     * 页面加载完成时注入的jsbridge脚本
     */
    private final String bridgeScriptName = "WebViewJavascriptBridge.js";
    /**
     * 响应回调
     */
    Map<String, ResponseCallback> responseCallbacks = new HashMap<String, ResponseCallback>();
    /**
     * message handler储存区，对应native函数注册
     */
    Map<String, NativeHandler> messageHandlers = new HashMap<String, NativeHandler>();
    /**
     * Used by fetchQueue for page messages that carry no handler name; setDefaultHandler can
     * replace it, and null makes such messages be ignored.
     */
    NativeHandler defaultHandler = new DefaultHandler();
    /**
     * 缓存jsbridaget通信消息
     */
    List<BridgeMessage> startupMessages = new ArrayList<BridgeMessage>();
    /**
     * 回调序号
     */
    long uniqueId = 0;

    /**
     * Receives page lifecycle events and is asked about any URL that is not a bridge URL; while
     * null, those URLs fall through to the default WebView handling. destroy sets it back to null.
     */
    private WebViewListener webViewListener = null;
    private BridgeWebViewClient webViewClient;
    /**
     * Read on every progress or title event by the wrapper listener built in init, so it may be
     * set at any time after construction; events that arrive while it is null are dropped.
     */
    private BridgeWebChromeClient.ChromeEventListener chromeListener;

    /**
     * Updated in onPageFinished only when the finished URL differs from the stored one.
     */
    private String currentUrl = "";// 当前
    private String loadUrl = "";// 准备加载的链接
    private String tempUrl = "";// 临时变量
    private String tempMessage = "";// 视图绑定的临时消息

    private String pendingScript = null;
    /**
     * Starts true, and onPageFinished sets it true again each time a different URL finishes.
     */
    private boolean pageLoadPending = true;
    private boolean pageFinished = false;

    /**
     * 是否准备好
     */
    private boolean readyFlag = false;
    /**
     * 是否允许交互
     */
    private boolean enabledFlag = false;

    /**
     * Every constructor calls init after the superclass constructor, so settings, handlers and
     * clients are the same however the view is created.
     */
    public BridgeWebView(final Context context) {
        super(context);
        init(context);
    }

    public BridgeWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BridgeWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    /**
     * Returns the map itself rather than a copy, so changes made through it affect dispatch in
     * fetchQueue; after destroy it returns null.
     */
    public Map<String, NativeHandler> getMessageHandlers() {
        return messageHandlers;
    }

    /**
     * With a null handler, messages without a handler name are skipped, because fetchQueue only
     * calls a non-null handler.
     */
    public void setDefaultHandler(final NativeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Handlers are registered first, from the permission config. All settings and cookie setup sit
     * in one try block, so an exception from any setting skips the rest of them, but the clients
     * below are still installed.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @SuppressWarnings("ConstantConditions")
    private void init(final Context context) {
        this.registerNativeFunctions();
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        // Below KitKat the searchBoxJavaBridge_ object is removed so page script cannot call it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Content debugging is switched on only in debug builds and only from KitKat, where the
        // static method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Config.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        final WebSettings settings = getSettings();
        try {
            settings.setAllowFileAccess(false);

            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setUseWideViewPort(true);
            // 开启DOM storage API 功能
            settings.setDomStorageEnabled(true);
            // 加载页面至于宽
            settings.setLoadWithOverviewMode(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setPluginState(WebSettings.PluginState.ON);
            // 支持数据库
            settings.setDatabaseEnabled(true);

            // The geolocation database lives in the app-private "database" directory of the
            // application context.
            settings.setGeolocationDatabasePath(context.getApplicationContext().getDir("database",
                    Context.MODE_PRIVATE).getPath());
            // 支持 Geolocation 功能
            settings.setGeolocationEnabled(true);
            settings.setJavaScriptEnabled(true);

            // Appends the session's suffix to the default agent string, with one space between
            // them.
            settings.setUserAgentString(
                    settings.getUserAgentString() + " " + AppSession.getInstance().getUserAgentSuffix());

            // From Android 5.0 on, pages loaded over https may also load http sub-resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 如果是Android 5.0+,https允许加载http的请求
                    // 0: MIXED_CONTENT_ALWAYS_ALLOW,
                    // 1: MIXED_CONTENT_NEVER_ALLOW (不允许加载非https)
                    // 2: MIXED_CONTENT_COMPATIBILITY_MODE
                    settings.setMixedContentMode(
                            WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
            }

            // Media may autoplay without a user gesture only on API 17 and up, and only when the
            // device is on wifi at the time the view is built.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && MobileUtils.isWifiMode(context.getApplicationContext())) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }

            initCookies(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept in a field so getWebViewClient returns the same instance that handles navigation.
        webViewClient = new BridgeWebViewClient();
        this.setWebViewClient(webViewClient);
        // The chrome client gets a fixed forwarding listener that reads chromeListener on each
        // event; this lets setWebChromeClientListener swap the target later without reinstalling
        // the client.
        this.setWebChromeClient(new BridgeWebChromeClient(new BridgeWebChromeClient.ChromeEventListener() {
            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                if (null != chromeListener) {
                    chromeListener.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(String title) {
                if (null != chromeListener) {
                    chromeListener.onReceivedTitle(title);
                }
            }


        }));
    }

    public BridgeWebViewClient getWebViewClient() {
        return webViewClient;
    }


    public void setWebChromeClientListener(BridgeWebChromeClient.ChromeEventListener chromeListener) {
        this.chromeListener = chromeListener;
    }

    /**
     * Before Lollipop, CookieSyncManager must be created before the CookieManager is used and
     * synced afterwards; from Lollipop on, flush persists the cookies. When the session is logged
     * in and has a non-empty BDUSS value, an HttpOnly cookie with that value is set on three
     * domains. Otherwise each domain gets BDUSS=1 with an expiry in 1970, so the cookie manager
     * drops any stored cookie of that name.
     */
    private void initCookies(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context.getApplicationContext());
        }

        final CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);

        String bduss = AppSession.getInstance().getBduss();

        if (AppSession.getInstance().isLogin() && !TextUtils.isEmpty(bduss)) {
            final String bdussInfo = "BDUSS=" + bduss;
            cookieManager.setCookie(".baidu.com", bdussInfo + "; HttpOnly; domain=.baidu.com; path=/");
            cookieManager.setCookie(".baifubao.com", bdussInfo + "; HttpOnly; domain=.baifubao.com; path=/");
            cookieManager.setCookie(".nuomi.com", bdussInfo + "; HttpOnly; domain=.nuomi.com; path=/");
        } else {
            cookieManager.setCookie(".baidu.com", "BDUSS=1; Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.baidu.com; path=/");
            cookieManager.setCookie(".baifubao.com", "BDUSS=1; Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.baifubao.com; path=/");
            cookieManager.setCookie(".nuomi.com", "BDUSS=1; Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.nuomi.com; path=/");

        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setDownloadListener(DownloadListener listener) {
        super.setDownloadListener(listener);
    }

    /**
     * 接到回调时的处理逻辑
     */
    private void handleReturnData(final String url) {
        // The key comes from JsBridgeUtils.getCallbackId, and the early return skips parsing when
        // no callbacks are pending at all. Non-empty data is read with JSONTokener.nextValue, so
        // the callback can get a JSONObject, a JSONArray, a String, a Number, a Boolean or
        // JSONObject.NULL. For example, data {"a":1} yields a JSONObject and 42 yields an Integer.
        // Empty or unparseable data yields null. If no callback matches the key, nothing is
        // called.
        final String functionName = JsBridgeUtils.getCallbackId(url);
        if (responseCallbacks == null || responseCallbacks.size() == 0) {// 没有定义响应回调
            ConsoleLogger.printDebugInfo(BridgeWebView.class, "handlerReturnData null");
            return;
        }
        final ResponseCallback c = responseCallbacks.get(functionName);
        final String data = JsBridgeUtils.getDataString(url);

        if (null != c) {
            Object resultData = null;
            try {
                if (!TextUtils.isEmpty(data)) {
                    resultData = new JSONTokener(data).nextValue();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }

            // onResult runs before the entry is removed, so a callback that registers a new
            // callback under the same key from inside onResult loses it here; each entry fires at
            // most once.
            c.onResult(resultData);
            if (responseCallbacks != null && responseCallbacks.size() > 0) {
                ConsoleLogger.printDebugInfo(BridgeWebView.class, "handlerReturnData size > 0");
                responseCallbacks.remove(functionName);
            }
        }
    }

    /**
     * 设置页面加载监听
     */
    public void setWebViewClientListen(final WebViewListener listen) {

        this.webViewListener = listen;
    }

    /**
     * 延迟加载的message
     */
    private void queueMessage(final BridgeMessage message) {
        // Until the first onPageFinished, the list is non-null and messages are buffered. That
        // handler sets the list to null and it is never recreated, so every later message is
        // dispatched at once, even during later page loads.
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            this.dispatchMessage(message);
        }
    }

    /**
     * 向网页发送消息,仅在主线程执行
     */
    private void dispatchMessage(final BridgeMessage message) {
        // The message JSON is inserted as the argument literal of _handleMessageFromNative. A call
        // made off the main thread sends nothing.
        final String messageJSON = message.toJson();
        final String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative(%s);", messageJSON);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            JsBridgeUtils.executeScript(this, javascriptCommand);
        }
    }

    public void fetchQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // 这里主要做一个主动拉取数据的动作
            this.loadUrlWithCallback("javascript:WebViewJavascriptBridge._fetchQueue();",
                    new ResponseCallback() {
                        @Override
                        public void onResult(final Object data) {
                            List<BridgeMessage> list = null;
                            try {
                                // A batch that fails to parse is abandoned as a whole, and none of
                                // its messages are handled.
                                list = BridgeMessage.parseList(data);
                            } catch (final Exception e) {
                                e.printStackTrace();
                                return;
                            }

                            if (list == null || list.size() == 0) {
                                return;
                            }

                            for (int i = 0; i < list.size(); i++) {
                                final BridgeMessage m = list.get(i);

                                // A message with a responseId is the page's reply to an earlier
                                // native request. For example, responseId cb_1 calls
                                // responseCallbacks.get("cb_1") with the response data and then
                                // removes that entry. A reply with no matching callback is
                                // dropped.
                                final String responseId = m.getResponseId();
                                if (!TextUtils.isEmpty(responseId)) {
                                    ResponseCallback function = null;
                                    if (responseCallbacks != null) {
                                        function = responseCallbacks.get(responseId);
                                    }
                                    final Object responseData = m.getResponseData();

                                    if (null != function) {
                                        function.onResult(responseData);
                                    }
                                    if (responseCallbacks != null && responseCallbacks.size() > 0) {
                                        responseCallbacks.remove(responseId);
                                    }

                                } else {
                                    // A message without a responseId is a request from the page.
                                    // If it carries a callbackId, the handler's reply is wrapped
                                    // in a new BridgeMessage whose responseId is that callbackId
                                    // and queued back to the page. Without a callbackId, the
                                    // handler gets a callback that ignores its reply.
                                    ResponseCallback customerCallback = null;
                                    final String callbackId = m.getCallbackId();
                                    if (!TextUtils.isEmpty(callbackId)) {

                                        customerCallback = new ResponseCallback() {

                                            @Override
                                            public void onResult(Object data) {
                                                final BridgeMessage responseMsg = new BridgeMessage();
                                                responseMsg.setResponseId(callbackId);
                                                responseMsg.setResponseData(data);
                                                queueMessage(responseMsg);
                                            }

                                        };

                                    } else {

                                        customerCallback = new ResponseCallback() {

                                            @Override
                                            public void onResult(Object data) {
                                                // no action
                                            }

                                        };
                                    }

                                    // Lookup is by name only. A name with no registered handler
                                    // gives null, and the message is skipped; it does not fall
                                    // back to defaultHandler, which is used only when the name is
                                    // empty.
                                    NativeHandler handler;
                                    String handlerName = m.getHandlerName();
                                    if (!TextUtils.isEmpty(handlerName)) {
                                        handler = messageHandlers.get(handlerName);
                                    } else {
                                        handler = defaultHandler;
                                    }

                                    if (handler != null) {
                                        handler.handle(m.getHandlerName(), m.getData(), customerCallback);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The callback is stored under the name JsBridgeUtils.parseFunctionName extracts from the URL.
     * A second call that yields the same name replaces the earlier callback.
     */
    public void loadUrlWithCallback(final String url, final ResponseCallback callback) {
        this.loadUrl(url);
        if (responseCallbacks != null) {
            responseCallbacks.put(JsBridgeUtils.parseFunctionName(url), callback);
        }
    }


    /**
     * 注册handler,方法名保存到messageHandlers,供javascript调用
     */
    public void registerHandler(final String handlerName, final NativeHandler handler) {
        // A null handler is ignored and leaves any existing registration in place; a second
        // registration under the same name replaces the first.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public String getmLoadUrl() {
        return loadUrl;
    }


    /**
     * Every config entry that is a JSON object with a non-empty "name" gets a handler under that
     * name. Other entries are skipped, and an exception in one entry does not stop the loop. When
     * two entries share a name, the later one wins. The handler packs the page's data and reply
     * callback, the raw config object, its "permission" (0 when the key is missing, per optInt)
     * and the current URL into a NativeMessage for onNativeCallReceived.
     */
    private void registerNativeFunctions() {
        final JSONArray arrays = PermissionConfig.getInstance()
                .load(getContext());
        if (arrays == null || arrays.length() <= 0) {
            return;
        }
        final int len = arrays.length();
        for (int i = 0; i < len; i++) {
            try {
                final JSONObject json = arrays.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                final String name = json.optString("name");
                if (!TextUtils.isEmpty(name)) {
                    registerHandler(name, new NativeHandler() {
                        @Override
                        public void handle(String handlerName, Object data,
                                           ResponseCallback responseCallback) {// 收到了来自Js的请求
                            try {
                                ConsoleLogger.printDebugInfo(BridgeWebView.class, "Js调用NA------" + name
                                        + "函数");
                                NativeMessage msg = new NativeMessage();
                                msg.setHandlerName(name);
                                msg.setData(data);
                                msg.setCallback(responseCallback);
                                msg.setRaw(json);
                                msg.setPermission(json.optInt("permission"));
                                msg.setUrl(getUrl());
                                onNativeCallReceived(msg);
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Handles messages that MessageParser extracted from a navigated URL. The permission defaults
     * to 3 and is taken from the config entry whose name equals the handler name; the whole array
     * is scanned, so the last match wins. For example, with config
     * [{"name":"share","permission":1}], "share" gets 1 and "pay" keeps 3. A matching entry
     * without "permission" gives 0. Non-object entries make getJSONObject throw, and they are
     * skipped through the catch.
     */
    private void handlePermissionMessage(NativeMessage msg) {
        if (msg == null) {
            return;
        }
        int permission = 3;
        final String handlerName = msg.getHandlerName();
        JSONArray arrays = PermissionConfig.getInstance().load(getContext());
        // An absent or empty config keeps the default permission of 3.
        if (arrays == null || arrays.length() <= 0) {
        } else {
            final int len = arrays.length();
            for (int i = 0; i < len; i++) {
                try {
                    final JSONObject json = arrays.getJSONObject(i);
                    if (json == null) {
                        continue;
                    }
                    final String name = json.optString("name");
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    if (name.equals(handlerName)) {
                        permission = json.optInt("permission");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        msg.setPermission(permission);
        msg.setUrl(getUrl());
        onNativeCallReceived(msg);
    }

    private void onNativeCallReceived(final NativeMessage msg) {
    }

    /**
     * The superclass is destroyed first, then handlers and pending callbacks are cleared and the
     * listener is dropped. Page events that arrive afterwards reach no listener, because every use
     * of webViewListener checks for null.
     */
    @Override
    public void destroy() {
        super.destroy();

        if (messageHandlers != null) {
            messageHandlers.clear();
        }
        messageHandlers = null;
        if (responseCallbacks != null) {
            responseCallbacks.clear();
        }
        webViewListener = null;
    }

    /**
     * Receives page events forwarded by BridgeWebViewClient and decides how non-bridge URLs are
     * handled.
     */
    public interface WebViewListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description,
                             String failingUrl);

        UrlStatus shouldOverrideUrl(WebView view, String url);
    }

    /**
     * STATUS_TRUE makes the client report the URL as handled, STATUS_FALSE lets the WebView load
     * it, and STATUS_UNKNOW defers to the superclass.
     */
    public enum UrlStatus {
        STATUS_FALSE, STATUS_TRUE, STATUS_UNKNOW
    }

    /**
     * Reports page events to webViewListener and lets BridgeWebView handle bridge URLs and SSL
     * errors.
     */
    public class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is decoded only for the prefix tests. If the encoding is malformed, the raw
            // URL is tested instead. webViewListener is asked only about URLs that are not bridge
            // URLs, and it gets the raw URL.
            UrlStatus status = UrlStatus.STATUS_UNKNOW;
            String tempUrl = url;
            try {
                tempUrl = URLDecoder.decode(url, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }

            if (tempUrl.startsWith("yy://return/")) { // 如果是返回数据
                handleReturnData(tempUrl);
                status = UrlStatus.STATUS_TRUE;
            } else if (tempUrl.startsWith("yy://")) {
                fetchQueue();
                status = UrlStatus.STATUS_TRUE;
            } else if (webViewListener != null) {
                status = webViewListener.shouldOverrideUrl(view, url);
            }
            // Runs after the listener on the raw URL, so a URL that parses as a NativeMessage, or
            // one with the xiaoduapp scheme, is reported as handled even when the listener
            // returned STATUS_FALSE.
            final NativeMessage msg = MessageParser.parseMessage(url);
            if (msg != null) {
                handlePermissionMessage(msg);
                status = UrlStatus.STATUS_TRUE;
            } else if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null && "xiaoduapp".equals(uri.getScheme())) {
                    status = UrlStatus.STATUS_TRUE;
                }
            }
            return UrlStatus.STATUS_FALSE == status ? false
                    : UrlStatus.STATUS_TRUE == status ? true : super
                    .shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }



        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
            String tempUrl = url;
            try {
                tempUrl = URLDecoder.decode(url, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
            return super.shouldInterceptRequest(view, url);
        }



        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * The superclass runs first, then the listener, if one is set.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webViewListener != null) {
                webViewListener.onPageStarted(view, url, favicon);
            }

        }

        /**
         * The bridge script is injected on every page finish. The flushed commands call
         * WebViewJavascriptBridge._handleMessageFromNative, so they are sent only after the script
         * is injected.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (bridgeScriptName != null) {
                JsBridgeUtils.injectScript(view, bridgeScriptName);
            }
            // The buffer is flushed only on the first finish. WebViewClient callbacks run on the
            // main thread, so dispatchMessage does send each buffered message here.
            if (startupMessages != null) {
                for (BridgeMessage m : startupMessages) {
                    dispatchMessage(m);
                }
                startupMessages = null;
            }
            if (webViewListener != null) {
                webViewListener.onPageFinished(view, url);
            }
            // A null URL, or the same URL finishing again, leaves currentUrl and pageLoadPending
            // unchanged.
            if (url != null && !url.equals(currentUrl)) {
                pageLoadPending = true;
                currentUrl = url;
            }

            pageFinished = true;
            if (readyFlag) {
            }
        }

        /**
         * The superclass runs first, then the listener gets the same four values.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (webViewListener != null) {
                webViewListener.onReceivedError(view, errorCode, description,
                        failingUrl);
            }
        }

        /**
         * The user is asked whether to continue past the certificate error. The positive button
         * proceeds, and the negative button or a released back key cancels. If the dialog cannot
         * be built or shown, the load is cancelled.
         */
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {

            try {
                DuAlertDialog.Builder builder = new DuAlertDialog()
                        .createBuilder(view.getContext());
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton(R.string.alertdialog_positive_btn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int whichButton) {
                                handler.proceed();
                            }
                        });
                builder.setNegativeButton(
                        R.string.alertdialog_negative_btn_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int whichButton) {
                                handler.cancel();
                            }
                        });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(final DialogInterface dialog, final int keyCode,
                                         final KeyEvent keyEvent) {
                        boolean handle = false;
                        // Only the release of the back key is consumed; every other key event
                        // returns false and keeps the dialog's own handling.
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            handle = true;
                        }
                        return handle;
                    }
                });
                builder.create().show();
            } catch (Exception e) {
                // 无法显示对话框时取消加载
                handler.cancel();
            }

        }
    }

}
