/*
 * Wraps a GDT reward video ad. The constructor initialises the SDK once per app id, records the
 * start time and creates the ad with its listener and volume setting; loadAd requests the ad and
 * showAd displays it. On load, the listener judges the eCPM, sends GDT a win or loss notice, and
 * reports the winning ad or an error through RewardCallback. Display, click, completion and reward
 * events then go to the same callback, and video start and completion are also reported through
 * RequestTracker.
 */
package com.lenovo.core.gdt;

import android.app.Activity;

import com.lenovo.core.mediation.RewardAdController;
import com.lenovo.core.mediation.RewardCallback;
import com.lenovo.core.ad.EcpmResult;
import com.lenovo.core.ad.InitDataProcessor;
import com.lenovo.core.ad.ReportInfo;
import com.lenovo.core.ad.RequestTracker;
import com.lenovo.core.base.utils.CompareEcpmUtils;
import com.lenovo.sdk.LenovoAdClient;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class TencentRewardVideoAd implements RewardAdController{
    private RewardVideoAD rewardVideoAd;
    private RewardCallback callback;
    private ReportInfo slotBean;
    private boolean isShow = true;
    private boolean clicked = false;

    public TencentRewardVideoAd(Activity context, ReportInfo reportInfo, RewardCallback rewardCallback, boolean volumeOn) {
        callback = rewardCallback;
        slotBean = reportInfo;
        // Initialise the GDT SDK only once per app id
        Boolean flag = LenovoAdClient.initSuccessMap.get(reportInfo.appId);
        // A missing or false flag means no earlier success for this app id. If initGdt throws, the
        // flag stays unset and a later construction retries.
        if(flag == null || !flag) {
            try {
                InitDataProcessor.initGdt(context, reportInfo.appId);
                LenovoAdClient.initSuccessMap.put(reportInfo.appId, true);
            } catch (Exception igonre) {
                igonre.printStackTrace();
            }
        }
        slotBean.setStartTime(System.currentTimeMillis());
        // Field initialisers run before the constructor body, so adListener is already set when
        // passed here.
        rewardVideoAd = new RewardVideoAD(context, reportInfo.adSlotId, adListener, volumeOn);
    }

    @Override
    public void loadAd() {
        if (rewardVideoAd != null) {
            // The per-load guards are reset only when the ad object exists.
            isShow = true;
            clicked = false;
            rewardVideoAd.loadAD();
        }
    }

    @Override
    public void showAd() {
        if (rewardVideoAd != null) {
            // Displays the ad fetched by loadAd; does nothing if the ad object is null.
            rewardVideoAd.showAD();
        }
    }

    private RewardVideoADListener adListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            slotBean.setEndTime(System.currentTimeMillis());
            // onADLoad takes no parameters, so the eCPM is read from the ad object itself.
            int ecpm = rewardVideoAd.getECPM();
            slotBean.setExposureCount(ecpm);
            EcpmResult ecpmResult = CompareEcpmUtils.compareEcpm(slotBean, ecpm);
            slotBean.setOpCount(ecpmResult.getEcpm());
            // Report the bidding result back to GDT
            if(ecpmResult.getResult()) {
                HashMap<String, Object> rtbWinInfo = new HashMap<>();
                rtbWinInfo.put("expectCostPrice", ecpm);
                rewardVideoAd.sendWinNotification(rtbWinInfo);
                // On a win, onAdExposed carries the price from the comparison, and the ad can then
                // be shown.
                callback.onAdExposed("sdk_ylh", slotBean, ecpmResult.getEcpm());
            } else {
                HashMap<String, Object> loseRtnInfo = new HashMap<>();
                loseRtnInfo.put("winPrice", ecpmResult.getEcpm());
                loseRtnInfo.put("lossReason", 10001);
                rewardVideoAd.sendLossNotification(loseRtnInfo);
                // A lost bid is reported with code 102 after GDT gets the loss notice.
                callback.onAdError("gdt: 竞价失败", 102, "sdk_ylh", slotBean);
            }
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onError(AdError adError) {
            slotBean.setEndTime(System.currentTimeMillis());
            if(callback != null) {
                callback.onAdError("gdt:" + adError.getErrorMsg(), adError.getErrorCode(), "sdk_ylh", slotBean);
            }
        }

        @Override
        public void onADExpose() {
            // Only the first exposure after each load reaches onAdShow.
            if (isShow) {
                isShow = false;
                callback.onAdShow(slotBean);
            }
        }

        @Override
        public void onADClose() {
            if (callback != null) {
                callback.onAdClose();
            }
        }

        @Override
        public void onADShow() {
            if (callback != null) {
                // The video_start report needs a non-null callback, even though the report goes
                // through RequestTracker.
                RequestTracker.getInstance().requestAd(slotBean, "report", "video_start", slotBean.getReqId());
            }
        }

        @Override
        public void onADClick() {
            // Only the first click after each load is forwarded.
            if(!clicked) {
                clicked = true;
                if (callback != null) {
                    callback.onAdClick(slotBean);
                }
            }
        }

        @Override
        public void onVideoComplete() {
            if (callback != null) {
                // The host hears of the play end before the video_complete report is sent.
                callback.onPlayEnd();
                RequestTracker.getInstance().requestAd(slotBean, "report", "video_complete", slotBean.getReqId());
            }
        }

        @Override
        public void onReward(Map<String, Object> map) {
            callback.onRewardArrived();
        }
    };
}
