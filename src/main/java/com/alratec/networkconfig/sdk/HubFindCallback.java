package com.alratec.networkconfig.sdk;

/**
 * Delivers one discovered hub and its status code.
 */
public interface HubFindCallback<Type> {
    public void onResponse(Type hubInfo, int status);
}
