/*
 * Builds the integration page URLs and the section title for voice and automation services. Each
 * URL method reads a domain cached under the same business code with its own key. When that domain
 * is non-empty, it appends the app's ID as a clientId query parameter. getTitle decides whether
 * the section gets a heading from three support flags.
 */
package com.calverex.smart.personal.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.personal.R;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.stencil.app.Wgine;
import com.calverex.stencil.config.ThingAppConfig;

public final class GoogleEchoUtils {
    private GoogleEchoUtils() {
        // no init
    }

    private static final String KEY_ECHO = "echo";
    private static final String KEY_NEST = "nest";
    private static final String KEY_IFTTT = "ifttt";

    /**
     * Shared business code for all three domain lookups. Only the key differs between them.
     */
    private static final String BIZCODE = "customapp";

    public static String getEchoUrl(String url) {
        url = ThingHomeSdk.getUserInstance()
                    .queryDomainByBizCodeAndKeyFromCache(BIZCODE, KEY_ECHO);
        // An empty or null cached value is returned unchanged, so callers must handle a missing
        // URL themselves.
        if (!TextUtils.isEmpty(url)) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("clientId", Wgine.appId);
            // appendQueryParameter keeps any existing query. A URL ending in "?a=1" becomes
            // "?a=1&clientId=" followed by the app ID.
            url = builder.build().toString();
        }
        return url;
    }

    public static String getGooogleHomeUrl(String url) {
        url = ThingHomeSdk.getUserInstance()
                    .queryDomainByBizCodeAndKeyFromCache(BIZCODE, KEY_NEST);
        if (!TextUtils.isEmpty(url)) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("clientId", Wgine.appId);
            url = builder.build().toString();
        }
        return url;
    }

    public static String getIftttUrl(String url) {
        url = ThingHomeSdk.getUserInstance()
                    .queryDomainByBizCodeAndKeyFromCache(BIZCODE, KEY_IFTTT);
        if (!TextUtils.isEmpty(url)) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("clientId", Wgine.appId);
            url = builder.build().toString();
        }
        return url;
    }

    public static String getTitle(Context context) {
        boolean bindEcho = ThingAppConfig.getAppConfigBean(context).isSupportEcho();
        boolean bindHome = ThingAppConfig.getAppConfigBean(context).isSupportGoogleHome();
        boolean bindIfttt = PersonalCore.INSTANCE.isSupportIfttt();
        String title = "";
        // The heading appears if at least one of the three integrations is supported. With all
        // three false the method returns an empty string, not null.
        if (bindHome || bindEcho || bindIfttt) {
            title = context.getString(R.string.integration);
        }
        return title;
    }
}
