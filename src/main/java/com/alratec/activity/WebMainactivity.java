package com.alratec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.utils.JSInterfaceNew;
import com.alratec.utils.StringUtils;
import com.alratec.views.OctopusWebViewManager;

import java.io.File;

/**
 * The add page of a device type: its web plug-in (folder "parameter_uri", page index.html) told
 * the type, class and language, with the device bridge ("myobj") and "nativeActivityManager" to
 * close it. Without the plug-in it says the page is missing.
 */
public class WebMainactivity extends BaseActivity implements View.OnClickListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OctopusWebViewManager webView;
    private JSInterfaceNew jsInterface;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_main);
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(this);
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_web_title)).setText(bundle.getString("gadgettypename"));
        TextView missing = (TextView) findViewById(R.id.tv_page_missing);
        String folder = bundle.getString("parameter_uri");
        webView = OctopusWebViewManager.GetInstance(this);
        webView.setParentView((RelativeLayout) findViewById(R.id.layout_web_view));
        webView.getWebView().setWebViewClient(new WebViewClient());
        jsInterface = new JSInterfaceNew(this, webView.getWebView());
        webView.getWebView().addJavascriptInterface(jsInterface, "myobj");
        webView.getWebView().addJavascriptInterface(new ActivityManagerJSInterface(), "nativeActivityManager");
        if (StringUtils.isBlank(folder) || !new File(android.net.Uri.parse(folder).getPath(), "index.html").exists()) {
            missing.setVisibility(View.VISIBLE);
            webView.webViewIsShown(0);
            return;
        }
        webView.setUrl(folder + "/index.html?gadget_type_id=" + bundle.getString("gadgettypeid")
                + "&class_id=" + bundle.getString("classId") + "&ssid=" + bundle.getString("ssid", "")
                + "&language=" + getResources().getConfiguration().locale.getLanguage());
        webView.webViewIsShown(2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebView view = webView.getWebView();
        view.removeJavascriptInterface("myobj");
        view.removeJavascriptInterface("nativeActivityManager");
        jsInterface.onDestroy();
    }

    /** The page closes itself. */
    final class ActivityManagerJSInterface {
        @JavascriptInterface
        public void goBack() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
