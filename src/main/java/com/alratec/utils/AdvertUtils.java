package com.alratec.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alratec.communication.sdk3.HttpCallBack;
import com.alratec.communication.sdk3.proxy.AdvertProxy;
import com.alratec.communication.sdk3.response.AdvertBaseInfo;
import com.alratec.communication.sdk3.response.OneDataInfo;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.message.BundleUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's adverts: loads them from the cloud and keeps the last answer (also across starts),
 * picks those of an advert position, checks an advert's period and opens its page.
 */
public final class AdvertUtils {
    private static final String KEY_ADVERT = "advert_base_info";
    private static final String WEB_PAGE = "com.alratec.activity.WebViewActivity";
    private static final Gson GSON = new Gson();
    private static AdvertBaseInfo cached;

    /** Answer of loadAdvertInfo: the adverts (the last known ones if loading failed) and the code. */
    public interface AdvertCallback {
        void onAdvert(AdvertBaseInfo advert, int code);
    }

    private AdvertUtils() {
    }

    /** The last loaded adverts, null if none were ever loaded. */
    public static synchronized AdvertBaseInfo getAdvertBaseInfo(Context context) {
        if (cached == null) {
            String json = SharedpreferencesUtil.getString(context, KEY_ADVERT, "");
            if (!TextUtils.isEmpty(json)) {
                cached = GSON.fromJson(json, AdvertBaseInfo.class);
            }
        }
        return cached;
    }

    /** The adverts of one position, in their order; empty if it has none. */
    public static List<OneDataInfo> getOneDataList(AdvertBaseInfo info, String positionId) {
        List<OneDataInfo> list = info == null || info.getPositions() == null ? null : info.getPositions().get(positionId);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Whether now lies in the period "yyyy-MM-dd HH:mm" start..end; an empty end leaves it open,
     * an empty start starts it at once; a time that cannot be read makes it invalid.
     */
    public static boolean isWithinValidPeriod(String start, String end) {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            if (!TextUtils.isEmpty(start)) {
                Date from = format.parse(start);
                if (from == null || now < from.getTime()) {
                    return false;
                }
            }
            if (!TextUtils.isEmpty(end)) {
                Date to = format.parse(end);
                if (to == null || now > to.getTime()) {
                    return false;
                }
            }
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Opens the advert's landing page: in the browser when launchOutside is "true", else, from a
     * screen, in the app's web page screen titled with the advert text (full screen when asked).
     */
    public static void openAdvert(OneDataInfo info, Context context, boolean needFullscreen) {
        if (info == null || context == null || TextUtils.isEmpty(info.getLandingPage())) {
            return;
        }
        if ("true".equalsIgnoreCase(info.getLaunchOutside())) {
            UIUtility.openUrlInBrowser(context, info.getLandingPage());
            return;
        }
        Bundle extras = new Bundle();
        extras.putCharSequence("isShare", "N");
        extras.putCharSequence("title", info.getAdt() == null ? "" : info.getAdt());
        extras.putBoolean("isFromAD", true);
        extras.putBoolean("need_fullscreen", needFullscreen);
        if (context instanceof Activity) {
            BundleUtils.setCommonString(info.getLandingPage());
            MiscUtils.remoteStartActivity((Activity) context, WEB_PAGE, extras, false, false);
        }
    }

    /** Loads the adverts from the cloud and keeps them; the callback runs on the main thread. */
    public static void loadAdvertInfo(final Context context, final AdvertCallback callback) {
        AdvertProxy.INSTANCE.getAdvertInfo(new HttpCallBack<AdvertBaseInfo>() {
            @Override
            public void onResponse(AdvertBaseInfo data, int code) {
                if (code == 0 && data != null) {
                    synchronized (AdvertUtils.class) {
                        cached = data;
                    }
                    SharedpreferencesUtil.saveString(context, KEY_ADVERT, GSON.toJson(data));
                    callback.onAdvert(data, code);
                } else {
                    callback.onAdvert(getAdvertBaseInfo(context), code);
                }
            }
        });
    }
}
