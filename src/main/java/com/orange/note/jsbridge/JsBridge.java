package com.orange.note.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orange.note.jsbridge.annotation.JsInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The page's way into the app, added to a web page as window.LeixunJSBridgeNative: a page call
 * invoke(name, paramsJson, callbackJs) runs, on the main thread, a new instance of the handler
 * registered under the name (@JsInterface).
 */
public class JsBridge {
    public static final String NAME = "LeixunJSBridgeNative";

    private static final Map<String, Class<? extends AbsJavaScriptInterface>> HANDLERS = new HashMap<>();

    /** The handlers the modules declare with @JsInterface (the index an annotation processor writes). */
    private static final String[] DECLARED = {
            "com.orange.note.problem.js.SetProblemListStateJavaScriptInterface",
            "com.orange.note.problem.js.ShowFilterHeaderViewJavaScriptInterface",
            "com.orange.note.problem.js.ShowNavigationBarJavaScriptInterface",
            "com.orange.note.problem.js.SimilarDetailJavaScriptInterface",
    };

    static {
        for (String name : DECLARED) {
            try {
                register(Class.forName(name).asSubclass(AbsJavaScriptInterface.class));
            } catch (ClassNotFoundException ignored) {
                // that module is not in this build
            }
        }
    }

    private final Activity activity;
    private final WebView webView;
    private final List<AbsJavaScriptInterface> handlers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** Makes the handler class answer the page call its @JsInterface names. */
    public static void register(Class<? extends AbsJavaScriptInterface> type) {
        JsInterface name = type.getAnnotation(JsInterface.class);
        if (name != null) {
            HANDLERS.put(name.name(), type);
        }
    }

    @JavascriptInterface
    public void invoke(final String name, final String paramsJson, final String callbackJs) {
        main.post(new Runnable() {
            @Override
            public void run() {
                dispatch(name, paramsJson, callbackJs);
            }
        });
    }

    /** Runs the handler of the call; false when no handler is registered under the name. */
    public boolean dispatch(String name, String paramsJson, String callbackJs) {
        Class<? extends AbsJavaScriptInterface> type = HANDLERS.get(name);
        if (type == null || activity.isFinishing()) {
            return false;
        }
        AbsJavaScriptInterface handler;
        try {
            handler = type.newInstance();
        } catch (ReflectiveOperationException e) {
            return false;
        }
        handler.attach(webView, UUID.randomUUID().toString());
        handlers.add(handler);
        handler.registerEvent();
        handler.doActionEvent(activity, webView, paramsJson, callbackJs);
        return true;
    }

    /** Ends the subscriptions of the handlers of this page. */
    public void release() {
        for (AbsJavaScriptInterface handler : handlers) {
            handler.unregisterEvent();
        }
        handlers.clear();
    }
}
