package com.valvino.paysdk.bean;

import java.io.Serializable;

/**
 * An order the pay service created (its number is what pay and status requests send).
 */
public class LVOrder implements Serializable {
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
