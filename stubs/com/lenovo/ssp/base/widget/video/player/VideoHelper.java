// Stand-in for the SSP ad SDK's video player registry; no shared players here.
package com.lenovo.ssp.base.widget.video.player;

public class VideoHelper {

    public static void releaseAllVideos() {
    }

    public static void goOnPlayOnResume() {
    }

    public static void goOnPlayOnPause() {
    }
}
