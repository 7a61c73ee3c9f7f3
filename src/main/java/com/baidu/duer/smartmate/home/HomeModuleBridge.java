package com.baidu.duer.smartmate.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.duer.libcore.bridge.inter.ModuleBridge;
import com.baidu.duer.smartmate.ApiUrls;
import com.baidu.duer.smartmate.DuerWebActivity;

/**
 * The home module for the bridge: "homepage" is the duer home page of the caller's access token.
 */
public class HomeModuleBridge implements ModuleBridge {
    @Override
    public String build() {
        return "home";
    }

    @Override
    public Intent buildIntent(Context context, String targetKey, Bundle bundle) {
        if (!"homepage".equals(targetKey)) {
            return null;
        }
        String url = Uri.parse(ApiUrls.HOME_URL).buildUpon()
                .appendQueryParameter("access_token", bundle.getString("intent-accessToken")).build().toString();
        return new Intent(context, DuerWebActivity.class).putExtras(bundle).putExtra(DuerWebActivity.EXTRA_URL, url);
    }
}
