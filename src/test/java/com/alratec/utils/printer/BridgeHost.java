package com.alratec.utils.printer;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.alratec.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** A host screen for the printer pages' bridges, whose WebView keeps what is sent to the page. */
public class BridgeHost extends BaseActivity {
    public PageView page;

    @Override
    public void initView(Bundle savedInstanceState) {
        page = new PageView(this);
        setContentView(page);
    }

    /** The page: each javascript: the bridge loads, in order. */
    public static class PageView extends WebView {
        public final List<String> scripts = new ArrayList<>();

        public PageView(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            scripts.add(url);
        }

        /** Whether an event name was sent to the page with text in its data. */
        public boolean got(String name, String text) {
            for (String s : new ArrayList<>(scripts)) {
                if (s.contains("'" + name + "'") && s.contains(text)) {
                    return true;
                }
            }
            return false;
        }
    }
}
