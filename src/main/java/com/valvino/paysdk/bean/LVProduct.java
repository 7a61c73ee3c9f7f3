package com.valvino.paysdk.bean;

import java.io.Serializable;

/**
 * A product (service pack) that can be ordered; epack_id is what an order names.
 */
public class LVProduct implements Serializable {
    public String epack_id;
}
