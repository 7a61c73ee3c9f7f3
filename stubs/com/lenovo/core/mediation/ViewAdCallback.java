// Stand-in for the ad mediation SDK: results of a banner / feed adapter.
package com.lenovo.core.mediation;

import android.view.View;

import com.lenovo.core.ad.ReportInfo;

public interface ViewAdCallback {
    void onAdError(String msg, int code, String source, ReportInfo info);

    default void onAdShown(View view, String source, ReportInfo info, int ecpm) {
    }

    default void onAdRendered(View view, String source, ReportInfo info) {
    }

    default void onAdExposed(View view, ReportInfo info) {
    }

    default void onAdDismiss(View view) {
    }

    default void onAdLoaded(View view, String source, ReportInfo info, int ecpm) {
    }

    default void onAdClick(View view, ReportInfo info) {
    }

    default void onAdExposure(View view, String source, ReportInfo info) {
    }

    default void onAdDislike(View view) {
    }
}
