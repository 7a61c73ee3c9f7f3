package com.calverex.smart.api.router;

/** Stand-in for the IoT platform's page router: its pages are not served here, so no page opens. */
public final class UrlRouter {
    private UrlRouter() {
    }

    public static boolean execute(UrlBuilder builder) {
        return false;
    }
}
