package com.garnevo.sdk.req;

/**
 * Settings of the speech service the SDK was initialised with.
 */
public class GarneVoConfig {
}
