// Stand-in for the ad mediation SDK: result of a report to the ad server.
package com.lenovo.core.ad;

public interface ReportCallback {
    void onSuccess();

    void onError();
}
