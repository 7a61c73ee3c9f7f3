// Replacement of Android-VAD's entry (the library is not served by Maven Central).
package com.konovalov.vad.webrtc;

public class Vad {

    public static VadWebRTC.Builder builder() {
        return new VadWebRTC.Builder();
    }
}
