/*
 * Listener with one no-argument notification, onDfuMode, carrying no data.
 */
package com.evnenex.blesdk.request.callback;

public interface DfuModeListener {

    void onDfuMode();
}
