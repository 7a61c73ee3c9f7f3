// Stand-in for the Kuaishou ad SDK: ad loader; no ad network, so every load reports no fill.
package com.kwad.sdk.api;

import java.util.List;

public class KsLoadManager {
    /** Code this stand-in reports: no ad to fill the request. */
    public static final int NO_FILL = 40003;

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        listener.onError(NO_FILL, "no fill");
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        listener.onError(NO_FILL, "no fill");
    }
}
