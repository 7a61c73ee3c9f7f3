/*
 * Adapts a GDT unified native ad to the Lenovo native response model. The constructor initialises
 * the SDK once per app id and creates the loader; loadAd requests one ad, and onADLoaded judges
 * its eCPM and sends GDT a win or loss notice. On a win, sendResponse copies the title,
 * description, images, video data and a fresh container into a LenovoNativeResponseImpl and hands
 * it to the NativeResponseCallback. The host then calls bindView with its click views. bindView
 * binds the ad to the container, plus the media view for video, and installs the event listener.
 * Exposure and click are reported through RequestTracker before the host listener is told on the
 * UI thread.
 */
package com.lenovo.core.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lenovo.core.ad.EcpmResult;
import com.lenovo.core.ad.InitDataProcessor;
import com.lenovo.core.ad.ReportCallback;
import com.lenovo.core.ad.ReportInfo;
import com.lenovo.core.ad.RequestTracker;
import com.lenovo.core.mediation.NativeAdController;
import com.lenovo.core.mediation.NativeResponseCallback;
import com.lenovo.core.base.utils.CompareEcpmUtils;
import com.lenovo.sdk.LenovoAdClient;
import com.lenovo.sdk.listener.LenovoMaterialType;
import com.lenovo.sdk.listener.LenovoNativeAdCallBackListener;
import com.lenovo.sdk.listener.LenovoNativeResponseImpl;
import com.lenovo.sdk.listener.LenovoNativeVideoListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.CustomizeVideo;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TencentNativeAd implements NativeAdController, NativeADUnifiedListener {
    /**
     * Guards the exposure report so it is sent once per load; loadAd sets it back to true.
     */
    private boolean isShow = true;
    /**
     * Guards the click report so it is sent once per load; loadAd clears it.
     */
    private boolean clicked = false;
    private LenovoNativeResponseImpl response;
    private NativeUnifiedAD unifiedAd;
    private NativeUnifiedADData adData;
    private NativeAdContainer adContainer;
    private MediaView mediaView;
    /**
     * Kept for bindView, where the media view's mute option is built.
     */
    private final boolean mVolumeOn;
    private final Activity mContext;
    private ReportInfo slotBean;
    private NativeResponseCallback adCallback;
    /**
     * Host listener for display, click and error events. It is read when each event fires, so it
     * may be set before or after bindView.
     */
    private LenovoNativeAdCallBackListener callBackListener;
    private LenovoNativeVideoListener mVideoListener;

    public TencentNativeAd(Activity activity, ReportInfo reportInfo, boolean volumeOn, NativeResponseCallback callback) {
        this.mContext = activity;
        // Initialise the GDT SDK only once per app id
        Boolean flag = LenovoAdClient.initSuccessMap.get(reportInfo.appId);
        if(flag == null || !flag) {
            try {
                InitDataProcessor.initGdt(activity, reportInfo.appId);
                LenovoAdClient.initSuccessMap.put(reportInfo.appId, true);
            } catch (Exception igonre) {
                igonre.printStackTrace();
            }
        }
        adCallback = callback;
        slotBean = reportInfo;
        slotBean.setStartTime(System.currentTimeMillis());
        this.mVolumeOn = volumeOn;
        unifiedAd = new NativeUnifiedAD(activity, reportInfo.adSlotId, this);
    }

    @Override
    public void loadAd() {
        clicked = false;
        isShow = true;
        if (unifiedAd != null) {
            unifiedAd.loadData(1);
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        slotBean.setEndTime(System.currentTimeMillis());
        // mContext is the final activity from the constructor. An empty list or a null activity
        // leads to no callback at all.
        if (mContext != null && list.size() > 0) {
            adData = list.get(0);
            int ecpm = adData.getECPM();
            slotBean.setExposureCount(ecpm);
            EcpmResult ecpmResult = CompareEcpmUtils.compareEcpm(slotBean, ecpm);
            // The raw eCPM goes into the exposure count field, and the price from the comparison
            // goes into op count; that price is passed on in either branch.
            slotBean.setOpCount(ecpmResult.getEcpm());
            // Report the bidding result back to GDT
            if(ecpmResult.getResult()) {
                HashMap<String, Object> rtbWinInfo = new HashMap<>();
                rtbWinInfo.put("expectCostPrice", ecpm);
                adData.sendWinNotification(rtbWinInfo);
                sendResponse(ecpmResult.getEcpm());
            } else {
                HashMap<String, Object> loseRtnInfo = new HashMap<>();
                loseRtnInfo.put("winPrice", ecpmResult.getEcpm());
                loseRtnInfo.put("lossReason", 10001);
                adData.sendLossNotification(loseRtnInfo);
                adCallback.onAdError("gdt: 竞价失败", 102, "sdk_ylh", slotBean);
            }
        }
    }

    /**
     * Must run only after onADLoaded has set adData. Each call creates a new response, container
     * and, for video, a new media view, replacing the earlier ones that bindView would use.
     */
    public void sendResponse(int ecpm) {
        response = new LenovoNativeResponseImpl();
        response.setTitle(adData.getTitle());
        response.setAdDescription(adData.getDesc());
        // Stays 0 for any pattern type not listed below, which is the ordinal of the first
        // LenovoMaterialType constant.
        int materialType = 0;
        int adPatternType = adData.getAdPatternType();
        // Pattern types: 2 video, 3 and 1 image group, 4 single image
        if (adPatternType == 2) {
            materialType = LenovoMaterialType.VIDEO.ordinal();
            response.setVideoDuration(adData.getVideoDuration());
            CustomizeVideo customizeVideo = adData.getCustomizeVideo();
            // The URL is set only when a custom video is available; otherwise only the MediaView
            // carries the video.
            if (customizeVideo != null) {
                response.setVideoUrl(customizeVideo.getVideoUrl());
            }
            mediaView = new MediaView(mContext);
            response.setVideoView(mediaView);
        } else if (adPatternType == 3
                || adPatternType == 1) {
            materialType = LenovoMaterialType.GROUP_IMG.ordinal();
        } else if (adPatternType == 4) {
            materialType = LenovoMaterialType.SINGLE_IMG.ordinal();
        }

        // Only an exact match of the button text marks the ad as a download; any other text leaves
        // the download type unset.
        if(adData.getButtonText().equals("立即下载")) {
            response.setDownLoadType(true);
        }

        // The host must place this container in its layout, because bindView binds the ad into it.
        adContainer = new NativeAdContainer(mContext);
        response.setAdContainer(adContainer);
        response.setImgList(adData.getImgList());
        response.setImgUrl(adData.getImgUrl());
        response.setMaterialType(materialType);
        response.setSlotBean(slotBean);
        response.setReqId(slotBean.getReqId());
        // Links the response back to this controller, so the host's bindView, listener setters and
        // release calls reach it.
        response.setIUnifiedNativeAd(this);
        adCallback.onNativeLoaded(response, "sdk_ylh", slotBean, ecpm);
    }

    @Override
    public void bindView(Context context, @NonNull List<View> clickViews) {
        // Both guards amount to requiring that sendResponse has run. A bindView before a winning
        // load returns without doing anything.
        if (adData == null || context == null) {
            return;
        }
        if (response == null || response.getSlotBean() == null) {
            return;
        }

        // 2: video ad
        if (adData.getAdPatternType() == 2) {
            // Video ads are bound here with clickViews as the creative views too, then bound again
            // at the end of the method with no creative views.
            adData.bindAdToView(context, adContainer, new FrameLayout.LayoutParams(0, 0), clickViews, clickViews);
            VideoOption.Builder builder = new VideoOption.Builder();
            // The mute option is built at bind time, because the media view is bound only here.
            builder.setAutoPlayMuted(!mVolumeOn);
            // sendResponse sets mediaView only for the video pattern, so it is normally present on
            // this branch.
            if (mediaView != null) {
                adData.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                    }

                    @Override
                    public void onVideoLoading() {
                    }

                    @Override
                    public void onVideoReady() {
                        // mVideoListener is read when each event fires, so a listener set after
                        // binding still gets later events.
                        if (mVideoListener != null) {
                            mVideoListener.onVideoReady(adData.getVideoDuration());
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        if (mVideoListener != null) {
                            mVideoListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        if (mVideoListener != null) {
                            mVideoListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onVideoResume() {
                    }

                    @Override
                    public void onVideoCompleted() {
                        if (mVideoListener != null) {
                            mVideoListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoLoaded(int i) {
                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoError(AdError adError) {
                    }

                    @Override
                    public void onVideoClicked() {
                    }
                });
            }
        } else {
            // For non-video ads, any ImageView among the click views also becomes an image target.
            // Example: [ImageView, Button, ImageView] passes two image views, starting at index 0.
            List<ImageView> adImgContainer = new ArrayList<>();
            for (int i = 0; i < clickViews.size(); i++) {
                View view = clickViews.get(i);
                if (view instanceof ImageView) {
                    adImgContainer.add((ImageView) view);
                }
            }
            // Skipped when the click views hold no ImageView, leaving binding to the container
            // alone.
            if( !adImgContainer.isEmpty()) {
                adData.bindImageViews(adImgContainer, 0);
            }
        }

        adData.bindAdToView(context, adContainer, new FrameLayout.LayoutParams(0, 0), clickViews, null);
        // The listener is installed after binding. It relies on response being non-null, which the
        // guard at the top checked.
        bindEventListener(adData);
    }

    @Override
    public void setCallBackListener(LenovoNativeAdCallBackListener listener) {
        this.callBackListener = listener;
    }

    @Override
    public void setVideoListener(LenovoNativeVideoListener videoListener) {
        this.mVideoListener = videoListener;
    }

    private void bindEventListener(NativeUnifiedADData ad) {
        // Read once here, so every later report uses the slot info held when the ad was bound.
        ReportInfo reportInfo = response.getSlotBean();
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Only the first exposure after each load is reported.
                if (isShow) {
                    isShow = false;
                    // The host's onDisplayAd fires only after the impression report succeeds; on
                    // error nothing reaches the host.
                    RequestTracker.getInstance().requestAdWithCallback(reportInfo, "report", "imp", response.getReqId(), new ReportCallback() {
                        @Override
                        public void onSuccess() {
                            // Posting to the UI thread lets the host update views whatever thread
                            // the report callback runs on.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBackListener != null) {
                                        callBackListener.onDisplayAd();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onADError(AdError adError) {
                // SDK errors go straight to the host, with no tracker report.
                if (callBackListener != null) {
                    callBackListener.onAdError(adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADClicked() {
                // Only the first click after each load is reported, and the host's onClickAd waits
                // for that report to succeed.
                if (!clicked) {
                    clicked = true;
                    RequestTracker.getInstance().requestAdWithCallback(reportInfo, "report", "click", response.getReqId(), new ReportCallback() {
                        @Override
                        public void onSuccess() {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBackListener != null) {
                                        callBackListener.onClickAd();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            }

        });

    }

    @Override
    public void release() {
        // adData is null until a load arrives, so release before a load does nothing.
        if(adData != null) {
            adData.destroy();
        }
    }

}
