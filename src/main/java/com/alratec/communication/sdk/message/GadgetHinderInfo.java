package com.alratec.communication.sdk.message;

import java.io.Serializable;

/**
 * An obstacle a gadget recorded (id, where and when), as the device page shows it.
 */
public class GadgetHinderInfo implements Serializable {
    private String id;
    private String gadget_id;
    private String position;
    private String time;
}
