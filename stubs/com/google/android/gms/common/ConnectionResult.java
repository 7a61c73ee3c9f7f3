package com.google.android.gms.common;

/** Stand-in for Google Play services' connection result codes (Play services are not on this host). */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
