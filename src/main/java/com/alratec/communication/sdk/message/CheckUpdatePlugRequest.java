package com.alratec.communication.sdk.message;

import java.io.Serializable;

/**
 * Asks for the newest control plugin of a gadget type, given the version the app has.
 */
public class CheckUpdatePlugRequest implements Serializable {
    private final String gadget_type_id;
    private final String plug_version;

    public CheckUpdatePlugRequest(String gadgetTypeId, String plugVersion) {
        this.gadget_type_id = gadgetTypeId;
        this.plug_version = plugVersion;
    }
}
