package com.valvino.paysdk.bean;

import java.io.Serializable;

/**
 * A delivery address of the user (the fields an add-address request sends).
 */
public class LVAddress implements Serializable {
    public String name;
    public String tell;
    public String postcode;
    public String area;
    public String address;
    public String is_default;
}
