/*
 * Loads one Kuaishou feed ad, bids it against the slot and hands its rendered view to a
 * ViewAdCallback. loadAd first runs Kuaishou init, and only the init's onLoaded path calls
 * loadFeedAd, which stamps the start time and requests one ad with this object as listener.
 * onFeedAdLoad or onError stamps the end time and reports the result. On a winning bid this object
 * also becomes the ad's interaction listener. Click, exposure and dislike events are then
 * forwarded with the stored view, with clicks and exposures reported at most once per instance.
 */
package com.lenovo.core.kuaishou.ad;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.lenovo.core.ad.EcpmResult;
import com.lenovo.core.ad.ReportInfo;
import com.lenovo.core.ad.InitDataProcessor;
import com.lenovo.core.base.utils.CompareEcpmUtils;
import com.lenovo.core.base.utils.Utils;
import com.lenovo.core.mediation.BannerController;
import com.lenovo.core.mediation.FailureCallback;
import com.lenovo.core.mediation.VideoPlayerCallback;
import com.lenovo.core.mediation.ViewAdCallback;
import com.lenovo.sdk.LenovoAdClient;

import java.util.List;

public class KsFeedAdController implements KsFeedAd.AdInteractionListener, KsLoadManager.FeedAdListener, BannerController {

    private Activity mContext;
    private ViewAdCallback callback;
    private KsFeedAd feedAd;
    private ReportInfo slot;
    private final boolean mVolumeOn;
    private View videoView;
    /**
     * isShow and clicked are never reset, so each instance reports at most one exposure and one
     * click.
     */
    private boolean isShow = true;
    private boolean clicked = false;

    public KsFeedAdController(Activity mContext, ReportInfo slot, boolean mVolumeOn, ViewAdCallback callback, VideoPlayerCallback videoPlayerCallback) {
        this.mContext = mContext;
        this.callback = callback;
        this.slot = slot;
        this.mVolumeOn = mVolumeOn;
    }

    @Override
    public void release() {

    }

    @Override
    public void loadAd() {

        InitDataProcessor.initKuaishou(mContext, slot.appId, new FailureCallback() {
            @Override
            public void onError(String msg, int code) {
                callback.onAdError("ks:loadError" + msg, code, "sdk_kuaishou", slot);
            }

            @Override
            public void onLoaded() {
                loadFeedAd();
            }
        });
    }

    private void loadFeedAd() {
        // Marks the app ID as initialised in the shared map; this method runs only from the init
        // success path.
        LenovoAdClient.initSuccessMap.put(slot.appId, true);
        slot.setStartTime(System.currentTimeMillis());
        // adSlotId must parse as a long, or Long.parseLong throws NumberFormatException, which
        // nothing here catches.
        KsScene scene = new KsScene.Builder(Long.parseLong(slot.adSlotId))
                .adNum(1)
                .build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (null != loadManager) {
            loadManager.loadFeedAd(scene, this);
        } else {
            callback.onAdError("ks:loadError", 100, "sdk_kuaishou", slot);
        }
    }

    @Override
    public void onError(int i, String s) {
        slot.setEndTime(System.currentTimeMillis());
        callback.onAdError("ks:" + s, i, "sdk_kuaishou", slot);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> adModels) {
        slot.setEndTime(System.currentTimeMillis());
        // A null or finishing Activity is handled like an empty result, so no view is built for a
        // screen being closed; each of these cases reports code 100.
        if (adModels == null || adModels.isEmpty() || mContext == null || mContext.isFinishing()) {
            String errorCodeMsg = "ksSplash: errorTime==" + Utils.formatCurrentTime() + "==" + "errorMsg:请求adList为空";
            callback.onAdError("ks:" + errorCodeMsg, 100, "sdk_kuaishou", slot);
            return;
        }

        if (!adModels.isEmpty()) {
            feedAd = adModels.get(0);
            int eCPM = feedAd.getECPM();
            slot.setExposureCount(eCPM);
            EcpmResult ecpmResult = CompareEcpmUtils.compareEcpm(slot, eCPM);
            slot.setOpCount(ecpmResult.getEcpm());
            // setBidEcpm gets the two prices in opposite order per branch: with own eCPM 500 and
            // compared eCPM 300, a win calls setBidEcpm(500, 300) and a loss calls setBidEcpm(300,
            // 500).
            if (ecpmResult.getResult()) {
                feedAd.setBidEcpm(eCPM, ecpmResult.getEcpm());
                //设置视频配置，自动播放、声音大小配置，详见 KsFeedAd.VideoAutoPlayType
                KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(mVolumeOn)
                        .videoAutoPlayType(1)
                        .build();
                feedAd.setVideoPlayConfig(videoPlayConfig);
                // The view is kept in videoView so later click, exposure and dislike callbacks
                // pass the same view back.
                videoView = feedAd.getFeedView(mContext);
                callback.onAdLoaded(videoView, "sdk_kuaishou", slot, ecpmResult.getEcpm());
                feedAd.setAdInteractionListener(this);
            } else {
                feedAd.setBidEcpm(ecpmResult.getEcpm(), eCPM);
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.winEcpm = ecpmResult.getEcpm();
                feedAd.reportAdExposureFailed(2, adExposureFailedReason);
                callback.onAdError("ks: 竞价失败", 102, "sdk_kuaishou", slot);
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (!clicked) {
            clicked = true;
            callback.onAdClick(videoView, slot);
        }
    }


    @Override
    public void onAdShow() {
        if (null != callback&&isShow) {
            isShow = false;
            callback.onAdExposure(videoView, "sdk_kuaishou", slot);
        }
    }

    @Override
    public void onDislikeClicked() {
        // No flag guards this, so every dislike is forwarded.
        callback.onAdDislike(videoView);
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }
}
