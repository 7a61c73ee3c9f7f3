package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the IoT platform's statistics service: events are kept in memory, in order. */
public class StatService extends MicroService {
    private final List<Object[]> events = new ArrayList<>();

    public synchronized void event(String eventId, Map<String, String> values) {
        events.add(new Object[]{eventId, values});
    }

    /** The events so far: {eventId, values} each. */
    public synchronized List<Object[]> getEvents() {
        return new ArrayList<>(events);
    }
}
