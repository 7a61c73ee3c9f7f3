// Stand-in for the ad mediation SDK: results of a reward-video adapter.
package com.lenovo.core.mediation;

import com.lenovo.core.ad.ReportInfo;

public interface RewardCallback {
    void onAdExposed(String source, ReportInfo info, int ecpm);

    void onAdError(String msg, int code, String source, ReportInfo info);

    void onAdClick(ReportInfo info);

    void onAdShow(ReportInfo info);

    void onAdClose();

    void onPlayEnd();

    void onRewardArrived();
}
