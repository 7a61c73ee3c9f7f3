package com.amap.api.services.geocoder;

import android.content.Context;

/**
 * Stand-in for the AMap search SDK's geocoder (the SDK is not served): there is no search service,
 * so each address query answers no result with the error code NO_SEARCH_SERVICE.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final int NO_SEARCH_SERVICE = 1806;

    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        if (listener != null) {
            listener.onRegeocodeSearched(null, NO_SEARCH_SERVICE);
        }
    }
}
