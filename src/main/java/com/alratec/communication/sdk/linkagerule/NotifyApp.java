package com.alratec.communication.sdk.linkagerule;

/** PROBE */
public class NotifyApp {
    public NotifyApp(Object... a) {}
    public NotifyApp() {}
    public com.alratec.communication.Zz getTitle(Object... a) { return null; }
}
