package com.evnenex.blesdk.connect;

import com.evnenex.blesdk.request.BaseRequest;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs one device's requests one at a time, in the order they were enqueued.
 */
public class BleRequestHandler {
    private final Deque<BaseRequest> queue = new ArrayDeque<>();
    private BaseRequest running;

    public synchronized void enqueue(BaseRequest request) {
        queue.add(request);
        if (running == null) {
            next();
        }
    }

    /** The running request of the device is over; the next one starts. */
    public void taskDone(String macAddress) {
        synchronized (this) {
            running = null;
        }
        next();
    }

    private void next() {
        BaseRequest request;
        synchronized (this) {
            if (running != null || queue.isEmpty()) {
                return;
            }
            request = queue.poll();
            running = request;
        }
        request.doWork();
    }
}
