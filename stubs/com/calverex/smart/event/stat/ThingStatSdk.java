package com.calverex.smart.event.stat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the IoT platform's statistics SDK: reported events are kept in memory, in order. */
public class ThingStatSdk {
    private static final ThingStatSdk INSTANCE = new ThingStatSdk();
    private final List<Object[]> events = new ArrayList<>();

    public static ThingStatSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void reportEvent(String eventId, String eventType, String category,
                                         Map<String, Object> params, boolean immediately) {
        events.add(new Object[]{eventId, eventType, category, params});
    }

    /** The events reported so far: {eventId, eventType, category, params} each. */
    public synchronized List<Object[]> getEvents() {
        return new ArrayList<>(events);
    }
}
