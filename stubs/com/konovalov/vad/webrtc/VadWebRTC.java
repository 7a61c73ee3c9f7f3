// Replacement of Android-VAD's WebRTC detector by an energy detector: a frame of 16-bit
// little-endian PCM is speech when its RMS reaches the mode's threshold. (The speech/silence
// durations are kept for callers; isSpeech judges one frame.)
package com.konovalov.vad.webrtc;

import com.konovalov.vad.webrtc.config.FrameSize;
import com.konovalov.vad.webrtc.config.Mode;
import com.konovalov.vad.webrtc.config.SampleRate;

public class VadWebRTC {
    private final Mode mode;

    private VadWebRTC(Builder builder) {
        this.mode = builder.mode;
    }

    public boolean isSpeech(byte[] frame) {
        int samples = frame.length / 2;
        if (samples == 0) {
            return false;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((frame[2 * i] & 0xFF) | (frame[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        return Math.sqrt(sum / samples) >= mode.threshold;
    }

    public static class Builder {
        private Mode mode = Mode.NORMAL;

        public Builder setSampleRate(SampleRate sampleRate) {
            return this;
        }

        public Builder setFrameSize(FrameSize frameSize) {
            return this;
        }

        public Builder setMode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setSilenceDurationMs(int ms) {
            return this;
        }

        public Builder setSpeechDurationMs(int ms) {
            return this;
        }

        public VadWebRTC build() {
            return new VadWebRTC(this);
        }
    }
}
