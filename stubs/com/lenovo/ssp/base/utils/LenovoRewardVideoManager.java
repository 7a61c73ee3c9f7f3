// Stand-in for the SSP ad SDK's reward-video holder: no ad network, so no ad is ever loaded
// (mAd stays null unless set) and the screen reports the end of play at once.
package com.lenovo.ssp.base.utils;

import com.lenovo.ssp.base.core.bid.request.BidRequest;
import com.lenovo.ssp.sdk.listener.RewardVideoListener;

public class LenovoRewardVideoManager {
    private static final LenovoRewardVideoManager INSTANCE = new LenovoRewardVideoManager();

    public BidRequest mAd;
    private RewardVideoListener listener;

    public static LenovoRewardVideoManager getInstance() {
        return INSTANCE;
    }

    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public RewardVideoListener getListener() {
        return listener;
    }

    public void onDestroy() {
        mAd = null;
    }
}
