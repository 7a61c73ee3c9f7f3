// Replacement of Android-VAD's frame sizes (samples per frame).
package com.konovalov.vad.webrtc.config;

public enum FrameSize {
    FRAME_SIZE_160(160), FRAME_SIZE_320(320), FRAME_SIZE_480(480);

    public final int value;

    FrameSize(int value) {
        this.value = value;
    }
}
