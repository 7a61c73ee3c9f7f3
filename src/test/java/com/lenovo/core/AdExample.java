package com.lenovo.core;

import android.app.Activity;

import com.lenovo.core.ad.ReportInfo;
import com.lenovo.core.gdt.TencentExpressAd;
import com.lenovo.core.kuaishou.ad.KsFeedAdController;
import com.lenovo.core.kuaishou.ad.KsNativeAdController;
import com.lenovo.core.mediation.NativeResponseCallback;
import com.lenovo.core.mediation.ViewAdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad mediation's part (README): it asks each network's adapter for an ad of a slot and prints
 * what the adapter reports (no ad network here, so no fill).
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
    private static ReportInfo slot(String appId, String slotId) {
        ReportInfo info = new ReportInfo();
        info.appId = appId;
        info.adSlotId = slotId;
        return info;
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewAdCallback view = (msg, code, source, info) -> System.out.println(source + " view ad " + info.adSlotId + ": " + msg + " " + code);
        NativeResponseCallback nat = (msg, code, source, info) -> System.out.println(source + " native ad " + info.adSlotId + ": " + msg + " " + code);
        new TencentExpressAd(activity, slot("gdt-app", "1001"), false, view, null).loadAd();
        new KsFeedAdController(activity, slot("ks-app", "2001"), false, view, null).loadAd();
        new KsNativeAdController(activity, slot("ks-app", "2002"), false, nat).loadAd();
    }
}
