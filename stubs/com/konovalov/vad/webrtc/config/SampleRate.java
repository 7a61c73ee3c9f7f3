// Replacement of Android-VAD's sample rates (not served by Maven Central).
package com.konovalov.vad.webrtc.config;

public enum SampleRate {
    SAMPLE_RATE_8K(8000), SAMPLE_RATE_16K(16000), SAMPLE_RATE_32K(32000), SAMPLE_RATE_48K(48000);

    public final int value;

    SampleRate(int value) {
        this.value = value;
    }
}
