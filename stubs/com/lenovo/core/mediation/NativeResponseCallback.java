// Stand-in for the ad mediation SDK: results of a native-ad adapter.
package com.lenovo.core.mediation;

import com.lenovo.core.ad.ReportInfo;
import com.lenovo.sdk.listener.LenovoNativeResponseImpl;

public interface NativeResponseCallback {
    void onAdError(String msg, int code, String source, ReportInfo info);

    default void onNativeLoaded(LenovoNativeResponseImpl response, String source, ReportInfo info, int ecpm) {
    }

    default void onAdLoaded(LenovoNativeResponseImpl response, String source, ReportInfo info, int ecpm) {
    }
}
