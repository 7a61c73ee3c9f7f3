package com.qualcomm.OfficeRenderer.sdkapi;

/**
 * Render settings a caller hands to an IPS job.
 */
public class IPSSettings {
}
