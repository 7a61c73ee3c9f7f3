/*
 * Plain activity that, when created, sets the activity_web_view layout as its content and looks up
 * the view with the webView id in it.
 */
package com.lenovo.ssp.sdk.normal;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ssp.sdk.R;

public class WebViewShowActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        findViewById(R.id.webView);
    }
}
