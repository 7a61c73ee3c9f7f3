package com.qualcomm.OfficeRenderer.ips;

import com.qualcomm.OfficeRenderer.sdkapi.IPSSettings;

/**
 * The settings an IPS job runs with: a copy of the caller's settings, so later changes by the
 * caller do not reach a running job.
 */
public class IPSSettingsInternal extends IPSSettings {

    public void copy(IPSSettings settings) {
        // IPSSettings holds no values yet; nothing to copy.
    }
}
