// Stand-in for the ad mediation SDK: a banner / feed adapter.
package com.lenovo.core.mediation;

public interface BannerController {
    void loadAd();

    void release();
}
