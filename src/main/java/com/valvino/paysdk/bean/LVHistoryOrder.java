package com.valvino.paysdk.bean;

import java.io.Serializable;

/**
 * One order of the user's order history.
 */
public class LVHistoryOrder implements Serializable {
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
