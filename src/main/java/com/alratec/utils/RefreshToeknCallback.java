package com.alratec.utils;

/**
 * Told the outcome of LenovoIdUtils.refreshToken: the new token of the sign-in service, or what
 * came back instead (null or empty on failure).
 */
public interface RefreshToeknCallback {
    void onTokenUpdate(String token);
}
