/*
 * Wraps a GDT native express ad as a banner controller. The constructor initialises the SDK for
 * the slot's app id unless the shared init map already records success, then builds the express ad
 * with its mute option; loadAd requests one ad. When the ad arrives, CompareEcpmUtils judges its
 * eCPM. A win sends GDT a win notice, attaches the video listener for video ads, hands the view to
 * the callback and renders it; a loss sends a loss notice and reports an error. Later exposure,
 * click and close events go to the same ViewAdCallback, and the shared ReportInfo carries timing
 * and price data throughout.
 */
package com.lenovo.core.gdt;

import android.app.Activity;

import com.lenovo.core.ad.EcpmResult;
import com.lenovo.core.ad.InitDataProcessor;
import com.lenovo.core.ad.ReportInfo;
import com.lenovo.core.mediation.BannerController;
import com.lenovo.core.mediation.ViewAdCallback;
import com.lenovo.core.mediation.VideoPlayerCallback;
import com.lenovo.core.base.utils.CompareEcpmUtils;
import com.lenovo.sdk.LenovoAdClient;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;

public class TencentExpressAd implements BannerController, NativeExpressAD.NativeExpressADListener {

    private NativeExpressAD expressAd;
    private NativeExpressADView expressView;
    private ReportInfo slotBean;
    private ViewAdCallback expressCallback;
    private final VideoPlayerCallback callback;
    /**
     * Guards the exposure callback so it fires once per load; loadAd sets it back to true.
     */
    private boolean isShow = true;
    /**
     * Guards the click callback so it fires once per load; loadAd clears it.
     */
    private boolean clicked = false;
    /**
     * Set on the first video-ready event and never cleared, so the ready callback fires at most
     * once per instance.
     */
    private boolean videoReady;
    /**
     * Set on the first video-start event and never cleared, so the start callback fires at most
     * once per instance.
     */
    private boolean videoStarted;

    public TencentExpressAd(Activity context, ReportInfo reportInfo, boolean volumeOn, ViewAdCallback viewAdCallback, VideoPlayerCallback callback) {
        // Initialise the GDT SDK only once per app id
        Boolean flag = LenovoAdClient.initSuccessMap.get(reportInfo.appId);
        // A missing or false flag means no earlier success for this app id. If initGdt throws, the
        // flag stays unset and the next construction tries again.
        if(flag == null || !flag) {
            try {
                InitDataProcessor.initGdt(context, reportInfo.appId);
                LenovoAdClient.initSuccessMap.put(reportInfo.appId, true);
            } catch (Exception igonre) {
                igonre.printStackTrace();
            }
        }
        expressCallback = viewAdCallback;
        this.callback = callback;
        slotBean = reportInfo;
        // The start time pairs with the end time set in onADLoaded or onNoAD, giving the load
        // duration.
        slotBean.setStartTime(System.currentTimeMillis());
        ADSize adSize = new ADSize(-1, -2);
        expressAd = new NativeExpressAD(context, adSize, reportInfo.adSlotId, this);
        VideoOption.Builder builder = new VideoOption.Builder();
        // volumeOn true gives unmuted autoplay, and false gives muted autoplay.
        builder.setAutoPlayMuted(!volumeOn);
        expressAd.setVideoOption(builder.build());
    }

    @Override
    public void loadAd() {
        // Resetting the per-load guards lets a reused controller report exposure and click again
        // for the new ad.
        clicked = false;
        isShow = true;
        if(expressAd != null) {
            // Requests one ad; onADLoaded uses only the first entry of the returned list.
            expressAd.loadAD(1);
        }
    }

    @Override
    public void release() {
        // expressView stays null until an ad loads, so release before a load does nothing.
        if(expressView != null) {
            expressView.destroy();
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        slotBean.setEndTime(System.currentTimeMillis());
        // An empty list gives no callback at all, so the caller hears neither success nor error.
        if(list.size() > 0) {
            expressView = list.get(0);
            int ecpm = expressView.getECPM();
            // The raw eCPM goes into the exposure count field, and the price from the comparison
            // goes into the op count field.
            slotBean.setExposureCount(ecpm);
            // getResult decides win or loss. getEcpm gives the price passed on: to the callback on
            // a win, and to GDT as the winning price on a loss.
            EcpmResult ecpmResult = CompareEcpmUtils.compareEcpm(slotBean, ecpm);
            slotBean.setOpCount(ecpmResult.getEcpm());
            // Report the bidding result back to GDT
            if(ecpmResult.getResult()) {
                HashMap<String, Object> rtbWinInfo = new HashMap<>();
                rtbWinInfo.put("expectCostPrice", ecpm);
                expressView.sendWinNotification(rtbWinInfo);
                // 2: video ad
                if (expressView.getBoundData().getAdPatternType() == 2) {
                    // The listener is attached before render, so video events raised while
                    // rendering reach mediaListener.
                    expressView.setMediaListener(mediaListener);
                }
                // The callback receives the view before render is called. The render outcome
                // arrives later through onRenderSuccess or onRenderFail.
                expressCallback.onAdShown(expressView, "sdk_ylh", slotBean, ecpmResult.getEcpm());
                expressView.render();
            } else {
                HashMap<String, Object> loseRtnInfo = new HashMap<>();
                loseRtnInfo.put("winPrice", ecpmResult.getEcpm());
                loseRtnInfo.put("lossReason", 10001);
                expressView.sendLossNotification(loseRtnInfo);
                expressCallback.onAdError("gdt: 竞价失败", 102, "sdk_ylh", slotBean);
            }

        }
    }


    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // Render failure is reported with code 100, a lost bid with 102, and onNoAD passes the
        // SDK's own code.
        expressCallback.onAdError("gdt:信息流渲染失败", 100, "sdk_ylh", slotBean);
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        if (isShow) {
            isShow = false;
            expressCallback.onAdRendered(nativeExpressADView, "sdk_ylh", slotBean);
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if (!clicked) {
            clicked = true;
            expressCallback.onAdExposed(nativeExpressADView, slotBean);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        expressCallback.onAdDismiss(nativeExpressADView);
    }



    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        slotBean.setEndTime(System.currentTimeMillis());
        // The end time is set first, so an error report still carries the load duration.
        expressCallback.onAdError(adError.getErrorMsg(), adError.getErrorCode(), "sdk_ylh", slotBean);
    }

    /**
     * Initialised with the instance and attached only to video ads. It forwards video events to
     * the optional VideoPlayerCallback.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
            if (!videoReady) {
                videoReady = true;
                if (callback != null) {
                    callback.onVideoReady(videoDuration);
                }
            }
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            if (!videoStarted) {
                videoStarted = true;
                if (callback != null) {
                    callback.onVideoStart(slotBean);
                }
            }
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            // Pauses are forwarded every time, unlike ready and start; a null callback is skipped.
            if (callback != null) {
                callback.onVideoPause();
            }
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            // Completion is forwarded on every event, with the slot info attached.
            if (callback != null) {
                callback.onVideoComplete(slotBean);
            }
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            if (callback != null) {
                callback.onVideoError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };
}
