// Stand-in for the GDT ad SDK: a loaded native ad (never loaded here).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

public interface NativeUnifiedADData {
    int getECPM();

    void sendWinNotification(Map<String, Object> info);

    void sendLossNotification(Map<String, Object> info);

    String getTitle();

    String getDesc();

    int getAdPatternType();

    int getVideoDuration();

    CustomizeVideo getCustomizeVideo();

    String getButtonText();

    List<String> getImgList();

    String getImgUrl();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews, List<View> creativeViews);

    void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener);

    void bindImageViews(List<ImageView> views, int defaultImage);

    void setNativeAdEventListener(NativeADEventListener listener);

    void destroy();
}
