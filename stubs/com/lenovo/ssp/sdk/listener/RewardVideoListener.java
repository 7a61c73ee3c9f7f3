// Stand-in for the SSP ad SDK's reward-video listener.
package com.lenovo.ssp.sdk.listener;

public interface RewardVideoListener {
    void onPlayEnd();

    void onAdClick();

    void onAdClose();
}
