// Stand-in for the ad mediation SDK: results of a splash adapter.
package com.lenovo.core.mediation;

import com.lenovo.core.ad.ReportInfo;

public interface FeedAdCallback {
    void onAdLoaded(ReportInfo info, String source, int ecpm);

    void onAdError(String msg, int code, String source, ReportInfo info);

    void onAdExposure(ReportInfo info);

    void onAdClick(ReportInfo info);

    void onCloseAd();
}
