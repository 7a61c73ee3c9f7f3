// Stand-in for the ad mediation SDK: video events of a feed ad.
package com.lenovo.core.mediation;

import com.lenovo.core.ad.ReportInfo;

public interface VideoPlayerCallback {
    void onVideoReady(long duration);

    void onVideoStart(ReportInfo info);

    void onVideoPause();

    void onVideoComplete(ReportInfo info);

    void onVideoError(int code, String msg);
}
