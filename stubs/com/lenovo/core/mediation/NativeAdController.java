// Stand-in for the ad mediation SDK: a native-ad adapter (two SDK generations name the binding calls differently).
package com.lenovo.core.mediation;

import android.content.Context;
import android.view.View;

import com.lenovo.sdk.listener.LenovoNativeAdCallBackListener;
import com.lenovo.sdk.listener.LenovoNativeVideoListener;

import java.util.List;

public interface NativeAdController {
    void loadAd();

    void release();

    default void bindView(Context context, List<View> clickViews) {
    }

    default void registerClickViews(Context context, List<View> clickViews) {
    }

    default void setCallBackListener(LenovoNativeAdCallBackListener listener) {
    }

    default void setNativeAdCallBackListener(LenovoNativeAdCallBackListener listener) {
    }

    default void setVideoListener(LenovoNativeVideoListener listener) {
    }

    default void setNativeVideoListener(LenovoNativeVideoListener listener) {
    }
}
