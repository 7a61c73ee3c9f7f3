package com.alratec.communication.sdk.message;

import java.io.Serializable;

/**
 * One item of a batch removal: its kind ("gadget" or "hub") and id.
 */
public class BatchRemoveRequest implements Serializable {
    private String data_type;
    private String id;

    public void setDataType(String data_type) {
        this.data_type = data_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
