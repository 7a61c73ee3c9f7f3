package com.baidu.duer.smartmate.music;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.duer.libcore.bridge.inter.ModuleBridge;
import com.baidu.duer.smartmate.ApiUrls;
import com.baidu.duer.smartmate.DuerWebActivity;

/**
 * The music module for the bridge: "favorite" is the favourite music page of a device.
 */
public class MusicModuleBridge implements ModuleBridge {
    @Override
    public String build() {
        return "music";
    }

    @Override
    public Intent buildIntent(Context context, String targetKey, Bundle bundle) {
        if (!"favorite".equals(targetKey)) {
            return null;
        }
        String url = Uri.parse(ApiUrls.FAVORITE_URL).buildUpon()
                .appendQueryParameter("deviceId", bundle.getString("intent-deviceId")).build().toString();
        return new Intent(context, DuerWebActivity.class).putExtras(bundle).putExtra(DuerWebActivity.EXTRA_URL, url);
    }
}
