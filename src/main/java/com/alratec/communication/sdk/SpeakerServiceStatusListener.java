package com.alratec.communication.sdk;

/**
 * Listener given to Commander.addSpeakerListener: the status a speaker reports for one of its
 * services (service key, vendor, the reported result).
 */
public interface SpeakerServiceStatusListener {
    void onReceiveSpeakerStatus(String serviceKey, String vendor, Object result);
}
