package com.orange.note.jsbridge.rx;

import android.os.Bundle;

/**
 * An event from a native screen to the bridge handler that registered for its id.
 */
public class JsBridgeEvent {
    public final String eventId;
    public final Bundle extras;

    public JsBridgeEvent(String eventId, Bundle extras) {
        this.eventId = eventId;
        this.extras = extras;
    }
}
