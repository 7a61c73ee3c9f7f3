// Stand-in for the ad SDK: a loaded native ad as the app shows it.
package com.lenovo.sdk.listener;

import android.view.View;
import android.view.ViewGroup;

import com.lenovo.core.ad.ReportInfo;
import com.lenovo.core.mediation.NativeAdController;

import java.util.List;

public class LenovoNativeResponseImpl {
    public String title;
    public String adDescription;
    public String appName;
    public String appIconUrl;
    public int videoDuration;
    public String videoUrl;
    public View videoView;
    public boolean downLoadType;
    public ViewGroup adContainer;
    public List<String> imgList;
    public String imgUrl;
    public int materialType;
    private ReportInfo slotBean;
    private String reqId;
    public NativeAdController nativeAd;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public void setDownLoadType(boolean downLoadType) {
        this.downLoadType = downLoadType;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setSlotBean(ReportInfo slotBean) {
        this.slotBean = slotBean;
    }

    public ReportInfo getSlotBean() {
        return slotBean;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getReqId() {
        return reqId;
    }

    public void setIUnifiedNativeAd(NativeAdController nativeAd) {
        this.nativeAd = nativeAd;
    }
}
