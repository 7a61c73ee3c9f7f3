/*
 * Delivers a single ECG notification as an index and a string.
 */
package com.evnenex.blesdk.request.callback;

public interface EcgDataCallback {

    void onEcgDataNotify(int index, String ecg);
}
