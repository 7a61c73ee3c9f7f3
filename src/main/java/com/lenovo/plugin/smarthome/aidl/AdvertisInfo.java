package com.lenovo.plugin.smarthome.aidl;

import java.io.Serializable;

/**
 * An advert of the home page: title, picture, landing page, notice URLs and how it opens.
 */
public class AdvertisInfo implements Serializable {
    private String adi;
    private String title;
    private String ad_url;
    private String landing_page;
    private String nurl;
    private boolean launch_outside;
    private boolean login_required;

    public String getAdi() {
        return adi;
    }

    public String getTitle() {
        return title;
    }

    public String getAdUrl() {
        return ad_url;
    }

    public String getLandingPage() {
        return landing_page;
    }

    public String getNurl() {
        return nurl;
    }

    public boolean isLaunchOutside() {
        return launch_outside;
    }

    public boolean isLoginRequired() {
        return login_required;
    }
}
