// Stand-in for the ad mediation SDK: a reward-video adapter.
package com.lenovo.core.mediation;

public interface RewardAdController {
    void loadAd();

    void showAd();
}
