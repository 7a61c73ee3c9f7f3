package com.lenovo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lenovo.core.ad.ReportInfo;
import com.lenovo.core.gdt.GdtSplashAd;
import com.lenovo.core.gdt.TencentRewardVideoAd;
import com.lenovo.core.kuaishou.ad.KsFeedAdController;
import com.lenovo.core.mediation.FeedAdCallback;
import com.lenovo.core.mediation.RewardCallback;
import com.lenovo.core.mediation.ViewAdCallback;
import com.lenovo.sdk.LenovoAdClient;
import com.lenovo.ssp.sdk.normal.WebViewShowActivity;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs B45 and B46: the ad adapters initialise their network once per app id, time the request
 * and report an unfilled request as an error of their source; the reward video passes on what its
 * network tells of the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAdaptersB45B46Test {
    private final List<String> errors = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final RewardCallback reward = new RewardCallback() {
        @Override
        public void onAdExposed(String source, ReportInfo info, int ecpm) {
        }

        @Override
        public void onAdError(String msg, int code, String source, ReportInfo info) {
            errors.add(source + ":" + msg + ":" + code);
        }

        @Override
        public void onAdClick(ReportInfo info) {
            events.add("click");
        }

        @Override
        public void onAdShow(ReportInfo info) {
            events.add("show");
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onPlayEnd() {
        }

        @Override
        public void onRewardArrived() {
        }
    };

    private ReportInfo slot(String appId, String slotId) {
        ReportInfo info = new ReportInfo();
        info.appId = appId;
        info.adSlotId = slotId;
        return info;
    }

    @Test
    public void gdtSplashAndRewardReportNoFill() {
        Activity activity = Robolectric.buildActivity(WebViewShowActivity.class).setup().get();
        ReportInfo splashSlot = slot("gdt-app", "1001");
        new GdtSplashAd(activity, splashSlot, new FrameLayout(activity), new FeedAdCallback() {
            @Override
            public void onAdLoaded(ReportInfo info, String source, int ecpm) {
            }

            @Override
            public void onAdError(String msg, int code, String source, ReportInfo info) {
                errors.add(source + ":" + msg + ":" + code);
            }

            @Override
            public void onAdExposure(ReportInfo info) {
            }

            @Override
            public void onAdClick(ReportInfo info) {
            }

            @Override
            public void onCloseAd() {
            }
        });
        assertTrue(LenovoAdClient.initSuccessMap.get("gdt-app"));
        assertTrue(splashSlot.endTime >= splashSlot.startTime && splashSlot.startTime > 0);

        new TencentRewardVideoAd(activity, slot("gdt-app", "1002"), reward, false).loadAd();
        assertEquals(List.of("sdk_ylh:gdt:no fill:5004", "sdk_ylh:gdt:no fill:5004"), errors);
    }

    @Test
    public void gdtRewardVideoReportsItsExposureAsShownAndItsClickAsClicked() {
        Activity activity = Robolectric.buildActivity(WebViewShowActivity.class).setup().get();
        TencentRewardVideoAd ad = new TencentRewardVideoAd(activity, slot("gdt-app", "1003"), reward, false);
        ad.loadAd();
        // the ad network's SDK tells of the video being seen, then of a tap on it
        RewardVideoADListener sdk = ReflectionHelpers.getField(ad, "adListener");
        sdk.onADExpose();
        sdk.onADClick();
        assertEquals(List.of("show", "click"), events);
    }

    @Test
    public void kuaishouFeedReportsNoFill() {
        Activity activity = Robolectric.buildActivity(WebViewShowActivity.class).setup().get();
        new KsFeedAdController(activity, slot("ks-app", "2001"), false,
                (msg, code, source, info) -> errors.add(source + ":" + msg + ":" + code), null).loadAd();
        assertEquals(List.of("sdk_kuaishou:ks:no fill:40003"), errors);
        assertTrue(LenovoAdClient.initSuccessMap.get("ks-app"));
    }
}
