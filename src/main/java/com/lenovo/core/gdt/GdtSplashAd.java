/*
 * Fetches a splash ad through the GDT SDK, bids its eCPM against the slot, and shows it in the
 * given container when onLoadSuccess is called. The constructor initialises the SDK for the app ID
 * if needed, stamps the start time and starts a fetch-only request. onADLoaded or onNoAD then
 * stamps the end time and reports a win or an error through the FeedAdCallback. Exposure and click
 * are each reported once per display.
 */
package com.lenovo.core.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.lenovo.core.ad.EcpmResult;
import com.lenovo.core.ad.ReportInfo;
import com.lenovo.core.ad.InitDataProcessor;
import com.lenovo.core.base.utils.CompareEcpmUtils;
import com.lenovo.core.base.utils.LogUtils;
import com.lenovo.core.mediation.AdLoadListener;
import com.lenovo.core.mediation.FeedAdCallback;
import com.lenovo.sdk.LenovoAdClient;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtSplashAd implements AdLoadListener, SplashADListener {

    private FeedAdCallback callback;
    private SplashAD splashAd;
    private ViewGroup mAdContainer;
    private ReportInfo slot;
    /**
     * One-shot guards: isShow turns false after the first exposure report and clicked turns true
     * after the first click report; onLoadSuccess resets both.
     */
    private boolean isShow = true;
    private boolean clicked = false;

    public GdtSplashAd(final Activity context, final ReportInfo slot, ViewGroup adContainer, FeedAdCallback callback) {
        this.callback = callback;
        this.mAdContainer = adContainer;
        this.slot = slot;

        // Initialises only when the shared map has no true entry for this app ID; if initGdt
        // throws, the trace is printed and the entry stays unset, so the next instance tries
        // again.
        Boolean isInitialized = LenovoAdClient.initSuccessMap.get(slot.appId);
        if (isInitialized == null || !isInitialized) {
            try {
                InitDataProcessor.initGdt(context, slot.appId);
                LenovoAdClient.initSuccessMap.put(slot.appId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        slot.setStartTime(System.currentTimeMillis());
        splashAd = new SplashAD(context, slot.adSlotId, this);
        // A gdtSplashFlag of 0 picks the regular fetch and any other value the full-screen one;
        // onLoadSuccess picks the matching show call from the same flag.
        if (InitDataProcessor.gdtSplashFlag == 0) {
            splashAd.fetchAdOnly();
        } else {
            splashAd.fetchFullScreenAdOnly();
        }

    }

    @Override
    public void onLoadSuccess() {
        if (null != splashAd) {
            isShow = true;
            clicked = false;
            // Clears the container so the splash is its only child.
            mAdContainer.removeAllViews();
            if (InitDataProcessor.gdtSplashFlag == 0) {
                splashAd.showAd(mAdContainer);
            } else {
                splashAd.showFullScreenAd(mAdContainer);
            }

        }
    }

    @Override
    public void onADClicked() {
        LogUtils.d("onADClicked :");
        if (!clicked) {
            clicked = true;
            callback.onAdClick(slot);
        }
    }

    @Override
    public void onADDismissed() {
        LogUtils.d("onADDismissed :");
        callback.onCloseAd();
    }

    @Override
    public void onADExposure() {
        if (isShow) {
            isShow = false;
            callback.onAdExposure(slot);
        }
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADTick(long l) {
    }

    @Override
    public void onNoAD(AdError adError) {
        slot.setEndTime(System.currentTimeMillis());
        callback.onAdError("gdt:" + adError.getErrorMsg(), adError.getErrorCode(), "sdk_ylh", slot);
    }

    @Override
    public void onADLoaded(long l) {
        slot.setEndTime(System.currentTimeMillis());
        int eCPM = splashAd.getECPM();
        slot.setExposureCount(eCPM);
        // The comparison decides the branch: a win sends the own eCPM to the SDK as
        // expectCostPrice and gives the caller the compared eCPM, while a loss sends a loss
        // notification and reports error code 102.
        EcpmResult ecpmResult = CompareEcpmUtils.compareEcpm(slot, eCPM);
        slot.setOpCount(ecpmResult.getEcpm());
        if (ecpmResult.getResult()) {
            Map<String, Object> winMap = new HashMap<>();
            winMap.put("expectCostPrice", eCPM);
            splashAd.sendWinNotification(winMap);
            callback.onAdLoaded(slot, "sdk_ylh", ecpmResult.getEcpm());
        } else {
            //  竞价失败通知，
            Map<String, Object> failMap = new HashMap<>();
            failMap.put("winPrice", slot.getErrorCount());
            failMap.put("lossReason", 10001);
            splashAd.sendLossNotification(failMap);
            callback.onAdError("gdt: 竞价失败", 102, "sdk_ylh", slot);
        }
    }

}
