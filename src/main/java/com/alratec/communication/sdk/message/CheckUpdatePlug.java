package com.alratec.communication.sdk.message;

import java.io.Serializable;

/**
 * The newest version of a gadget type's control plugin and where to download it.
 */
public class CheckUpdatePlug implements Serializable {
    private String gadget_type_id;
    private String update_plug_version;
    private String download_url;

    public String getUpdatePlugVersion() {
        return update_plug_version;
    }

    public String getDownloadUrl() {
        return download_url;
    }
}
