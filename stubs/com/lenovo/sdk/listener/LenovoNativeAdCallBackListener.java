// Stand-in for the ad SDK: events of a shown native ad.
package com.lenovo.sdk.listener;

public interface LenovoNativeAdCallBackListener {
    void onDisplayAd();

    void onClickAd();

    void onAdError(String msg, int code);
}
