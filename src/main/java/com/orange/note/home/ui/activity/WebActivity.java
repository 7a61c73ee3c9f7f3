/*
 * A web screen at route /home/web. The page URL and bar title come from the injected Intent
 * extras, and the layout and WebView id are passed to the base web activity. Its loading hook
 * decides which navigations the WebView may follow itself.
 */
package com.orange.note.home.ui.activity;

import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.note.common.GlobalSettings;
import com.orange.note.common.base.BaseWebActivity;
import com.orange.note.common.http.model.ActionEntity;
import com.orange.note.common.manager.ActionManager;
import com.orange.note.common.utils.GsonUtil;
import com.orange.note.home.R;

@Route(path = "/home/web")
public class WebActivity extends BaseWebActivity {

    @Autowired(name = "title")
    public String title;
    @Autowired(name = "url")
    public String url;

    @Override
    public int getLayout() {
        return R.layout.home_activity_web;
    }

    @Override
    public int getWebViewId() {
        return R.id.wv_content;
    }

    @Override
    public String getLoadUrl() {
        return url;
    }

    @Override
    public String getBarTitle() {
        return title;
    }

    @Override
    public boolean isOverrideUrlLoading(WebView webView, String url) {
        String hostStr = GlobalSettings.getString("host_white_list");
        final String[] hosts = hostStr == null ? null : hostStr.split(",");
        if (url.startsWith("mqqapi")) {
            return true;
        }
        if (url.startsWith("orangenote://")) {
            Uri parse = Uri.parse(url);
            if ("action".equals(parse.getHost())) {
                ActionEntity actionEntity = GsonUtil.fromJson(parse.getQueryParameter("value"), ActionEntity.class);
                ActionManager.handleAction(this, actionEntity);
            }
            finish();
            return true;
        }
        if (url.startsWith("http")) {
            // No whitelist setting counts as a match, so every http link may load. For example,
            // when host_white_list is unset, contained is true at once.
            boolean contained = hosts == null || hosts.length <= 0;
            if (!contained) {
                String targetHost = Uri.parse(url).getHost();
                for (String host : hosts) {
                    host = host.trim();
                    if (targetHost.equals(host) || targetHost.matches(host)) {
                        contained = true;
                        break;
                    }
                }
            }
            if (!contained) {
                return true;
            }
        }


        return false;
    }
}
