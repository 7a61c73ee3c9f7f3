// Stand-in for the ad mediation SDK: result of an ad network's initialisation.
package com.lenovo.core.mediation;

public interface FailureCallback {
    void onError(String msg, int code);

    void onLoaded();
}
