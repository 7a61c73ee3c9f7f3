package com.baidu.duer.view.lrc;

/**
 * Highlights the text evenly over the line's time, kept within 0..1.
 */
public class DefaultLrcInterpolator implements LrcInterpolator {

    @Override
    public float interpolate(LrcLine line, float fraction) {
        return Math.max(0f, Math.min(1f, fraction));
    }
}
