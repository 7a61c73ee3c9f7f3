// Replacement of Android-VAD's modes: the more aggressive, the louder a frame must be to count as
// speech (RMS threshold of 16-bit samples).
package com.konovalov.vad.webrtc.config;

public enum Mode {
    NORMAL(300), LOW_BITRATE(450), AGGRESSIVE(700), VERY_AGGRESSIVE(1000);

    public final int threshold;

    Mode(int threshold) {
        this.threshold = threshold;
    }
}
