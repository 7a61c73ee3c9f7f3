// Stand-in for the GDT ad SDK: the video of a native ad.
package com.qq.e.ads.nativ;

public interface CustomizeVideo {
    String getVideoUrl();
}
