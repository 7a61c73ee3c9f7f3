package com.baidu.duer.view.lrc;

/**
 * Maps the time fraction of a line to the fraction of its text that is highlighted.
 */
public interface LrcInterpolator {
    float interpolate(LrcLine line, float fraction);
}
