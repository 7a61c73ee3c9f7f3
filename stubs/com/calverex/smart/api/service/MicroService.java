package com.calverex.smart.api.service;

/** Stand-in for the IoT platform's service base class. */
public abstract class MicroService {
    public void onDestroy() {
    }
}
