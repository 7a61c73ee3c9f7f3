package com.calverex.android.universal.base;

/** Stand-in for the mini-app container's event channel to pages: events are kept on the context. */
public final class TUNIEventBus {
    private TUNIEventBus() {
    }

    public static void sendEvent(TUNIContext context, String event, Object data) {
        context.events.add(new Object[]{event, data});
    }

    public static void sendEvent(TUNIContext context, String event, String id, Object data) {
        context.events.add(new Object[]{event + ":" + id, data});
    }
}
