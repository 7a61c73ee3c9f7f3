// Stand-in for the ad SDK: video events of a native ad.
package com.lenovo.sdk.listener;

public interface LenovoNativeVideoListener {
    void onVideoReady(long duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
