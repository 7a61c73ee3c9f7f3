package com.alratec.networkconfig.sdk;

/**
 * Receives a soft-AP configuration result of type T with an id.
 */
public interface ConfigBySoftApCallback<T> {
    public void deviceConfigureResult(int faID, T result);
}
