/*
 * Loads one Kuaishou native ad and bids its eCPM against the slot. On a win it packs the ad's
 * text, images, video view and a new container into a native response for the
 * NativeResponseCallback. Calls run loadAd, then the init callback, loadNativeAd, and finally
 * onNativeAdLoad or onError. buildResponse sets nativeAd, nativeResponse and adContainer, which
 * registerClickViews needs later. After registration, the first show and the first click are each
 * reported through RequestTracker, and the native listener hears of them on the UI thread only
 * when that report succeeds. Video start, ready and complete events go to the video listener when
 * one is set.
 */
package com.lenovo.core.kuaishou.ad;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.lenovo.core.ad.EcpmResult;
import com.lenovo.core.ad.ReportCallback;
import com.lenovo.core.ad.ReportInfo;
import com.lenovo.core.ad.RequestTracker;
import com.lenovo.core.ad.InitDataProcessor;
import com.lenovo.core.base.utils.CompareEcpmUtils;
import com.lenovo.core.base.utils.Utils;
import com.lenovo.core.mediation.FailureCallback;
import com.lenovo.core.mediation.NativeAdController;
import com.lenovo.core.mediation.NativeResponseCallback;
import com.lenovo.sdk.LenovoAdClient;
import com.lenovo.sdk.listener.LenovoMaterialType;
import com.lenovo.sdk.listener.LenovoNativeAdCallBackListener;
import com.lenovo.sdk.listener.LenovoNativeResponseImpl;
import com.lenovo.sdk.listener.LenovoNativeVideoListener;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdController implements KsLoadManager.NativeAdListener, NativeAdController {

    private LenovoNativeAdCallBackListener nativeListener;
    private Activity mContext;
    private NativeResponseCallback callback;
    /**
     * Never reset, so each instance sends at most one impression report and one click report.
     */
    private boolean isShow = true;
    private boolean clicked = false;
    private KsNativeAd nativeAd;
    private FrameLayout adContainer;
    private LenovoNativeResponseImpl nativeResponse;
    private ReportInfo slot;
    private boolean mVolumeOn;
    private LenovoNativeVideoListener mVideoListener;

    public KsNativeAdController(Activity mContext, ReportInfo slot, boolean volumeOn, NativeResponseCallback callback) {
        this.mContext = mContext;
        this.callback = callback;
        this.slot = slot;
        this.mVolumeOn = volumeOn;
        // The start time is stamped at construction, not at request time, so the span that ends in
        // onNativeAdLoad or onError also covers the Kuaishou init wait.
        slot.setStartTime(System.currentTimeMillis());
    }

    @Override
    public void release() {

    }

    @Override
    public void loadAd() {
        
        InitDataProcessor.initKuaishou(mContext, slot.appId, new FailureCallback() {
            @Override
            public void onError(String msg, int code) {
                // An init failure is reported with a fixed message and code 100 instead of the msg
                // and code that init supplied.
                callback.onAdError("ks:initError", 100, "sdk_kuaishou", slot);
            }

            @Override
            public void onLoaded() {
                loadNativeAd();
            }
        });
    }

    private void loadNativeAd() {
        LenovoAdClient.initSuccessMap.put(slot.appId, true);
        // adSlotId must parse as a long, or parseLong throws before the null checks below are
        // reached.
        KsScene scene = new KsScene.Builder(Long.parseLong(slot.adSlotId))
                .adNum(1)
                .build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (null != loadManager && null != scene) {
            loadManager.loadNativeAd(scene, this);
        } else {
            callback.onAdError("ks:loadError", 100, "sdk_kuaishou", slot);
        }

    }

    @Override
    public void onError(int code, String msg) {
        slot.setEndTime(System.currentTimeMillis());
        callback.onAdError("ks:" + msg, code, "sdk_kuaishou", slot);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        slot.setEndTime(System.currentTimeMillis());
        if (list == null || list.isEmpty() || mContext == null || mContext.isFinishing()) {
            String errorCodeMsg = "ksSplash: errorTime==" + Utils.formatCurrentTime() + "==" + "errorMsg:请求adList为空";
            callback.onAdError("ks:" + errorCodeMsg, 100, "sdk_kuaishou", slot);
            return;
        }

        // Any exception from bidding or buildResponse is caught here and reported with the
        // exception text and code 100, so a failure while building still reaches the callback as
        // an error.
        try {
            if (list.size() > 0) {
                nativeAd = list.get(0);
                int eCPM = nativeAd.getECPM();
                EcpmResult ecpmResult = CompareEcpmUtils.compareEcpm(slot, eCPM);
                slot.setOpCount(ecpmResult.getEcpm());
                // On a win setBidEcpm gets (own, compared), and on a loss it gets (compared, own):
                // own 500 and compared 300 give setBidEcpm(500, 300) or setBidEcpm(300, 500).
                if (ecpmResult.getResult()) {
                    nativeAd.setBidEcpm(eCPM, ecpmResult.getEcpm());
                    buildResponse(ecpmResult.getEcpm());
                } else {
                    nativeAd.setBidEcpm(ecpmResult.getEcpm(), eCPM);
                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                    adExposureFailedReason.winEcpm = ecpmResult.getEcpm();
                    nativeAd.reportAdExposureFailed(2, adExposureFailedReason);
                    callback.onAdError("ks: 竞价失败", 102, "sdk_kuaishou", slot);
                }
            }
        } catch (Exception e) {
            callback.onAdError("ks:catchError" + e, 100, "sdk_kuaishou", slot);
        }

    }

    /**
     * Copies the ad's material into a new response and passes it to the callback with the compared
     * ecpm; nativeAd must already be set by onNativeAdLoad. The name and icon URL are copied only
     * when non-empty, while the description is copied as is.
     */
    public void buildResponse(int ecpm) {
        nativeResponse = new LenovoNativeResponseImpl();
        if (!TextUtils.isEmpty(nativeAd.getAppName())) {
            nativeResponse.setAppName(nativeAd.getAppName());
        }
        nativeResponse.setAdDescription(nativeAd.getAdDescription());
        if (!TextUtils.isEmpty(nativeAd.getAppIconUrl())) {
            nativeResponse.setAppIconUrl(nativeAd.getAppIconUrl());
        }
        if (nativeAd.getInteractionType() == 1) {
            nativeResponse.setDownLoadType(true);//是否为下载类广告
        }
        List<KsImage> imageList = nativeAd.getImageList();
        // imgList is set in every case and is empty when the ad has no images; each KsImage adds
        // its URL in list order.
        List<String> imgList = new ArrayList<>();
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                imgList.add(imageList.get(i).getImageUrl());
            }
        }
        nativeResponse.setImgList(imgList);

        // Types other than 1, 2, 3 and 8 keep material type 0.
        int materialType = 0;
        int type = nativeAd.getMaterialType();
        // 1、8 为视频素材，2 为单图，3 为多图
        if (type == 1 || type == 8) {
            materialType = LenovoMaterialType.VIDEO.ordinal();
            nativeResponse.setVideoUrl(nativeAd.getVideoUrl());
            // The video view uses the sound setting given to the constructor and is stored only if
            // it is non-null.
            KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(mVolumeOn)
                    .build();
            View videoView = nativeAd.getVideoView(mContext, videoPlayConfig);
            if (videoView != null) {
                nativeResponse.setVideoView(videoView);
            }
        } else if (type == 2) {
            materialType = LenovoMaterialType.SINGLE_IMG.ordinal();
        } else if (type == 3) {
            materialType = LenovoMaterialType.GROUP_IMG.ordinal();
        }

        // A new container is made for each response, and registerView passes this same container
        // to registerViewForInteraction.
        adContainer = new FrameLayout(mContext);
        nativeResponse.setAdContainer(adContainer);
        nativeResponse.setMaterialType(materialType);
        nativeResponse.setSlotBean(slot);
        nativeResponse.setReqId(slot.reqId);
        // Sets this controller on the response as its native ad, and onAdLoaded is called only
        // after every field has been filled.
        nativeResponse.setIUnifiedNativeAd(this);
        callback.onAdLoaded(nativeResponse, "sdk_kuaishou", slot, ecpm);
    }

    @Override
    public void registerClickViews(Context context, @NonNull List<View> clickViews) {
        // Does nothing until buildResponse has run and a context is given; the context must be an
        // Activity because registerView casts it.
        if (null != nativeAd && null != context && null != nativeResponse && null != nativeResponse.getSlotBean()) {
            registerView(context, clickViews, nativeAd);
        }
    }

    @Override
    public void setNativeAdCallBackListener(LenovoNativeAdCallBackListener nativeListener) {
        // The listener is read when events fire, so one set after registration still receives
        // display and click notices.
        this.nativeListener = nativeListener;
    }

    @Override
    public void setNativeVideoListener(LenovoNativeVideoListener videoListener) {
        this.mVideoListener = videoListener;
    }

    /**
     * 注册点击事件
     */
    private void registerView(Context context, List<View> clickViews, KsNativeAd nativeAd) {
        // The click report takes its slot from the response, while the impression report below
        // uses the slot field.
        ReportInfo bean = nativeResponse.getSlotBean();
        nativeAd.registerViewForInteraction((Activity) context, adContainer, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                //广告被点击
                if (!clicked) {
                    clicked = true;
                    RequestTracker.getInstance().requestAdWithCallback(bean, "report", "click", nativeResponse.getReqId(), new ReportCallback() {
                        @Override
                        public void onSuccess() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != nativeListener) {
                                        nativeListener.onClickAd();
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
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                //广告展示
                if (isShow) {
                    isShow = false;
                    RequestTracker.getInstance().requestAdWithCallback(slot, "report", "imp", nativeResponse.getReqId(), new ReportCallback() {
                        @Override
                        public void onSuccess() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != nativeListener) {
                                        nativeListener.onDisplayAd();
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
            public void onDownloadTipsDialogShow() {
            }


            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        // Set on the nativeAd field, which is the object passed in from registerClickViews. Start,
        // ready and complete are forwarded, while pause, resume and error are ignored.
        this.nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                if (mVideoListener != null) {
                    mVideoListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPlayPause() {
                //视频暂停
            }

            @Override
            public void onVideoPlayResume() {
                //视频继续播放
            }

            @Override
            public void onVideoPlayComplete() {
                //视频播放结束
                if (mVideoListener != null) {
                    mVideoListener.onVideoComplete();
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                //视频播放错误
            }

            @Override
            public void onVideoPlayReady() {
                if (mVideoListener != null) {
                    // The duration is multiplied by 1000 as a long, so 15 becomes 15000L without
                    // int overflow.
                    mVideoListener.onVideoReady(KsNativeAdController.this.nativeAd.getVideoDuration() * 1000L);
                }
            }
        });
    }

}
