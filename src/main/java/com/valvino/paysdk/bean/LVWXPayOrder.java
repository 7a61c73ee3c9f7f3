package com.valvino.paysdk.bean;

import java.io.Serializable;

/**
 * The pay parameters the service returns for a WeChat-pay order.
 */
public class LVWXPayOrder implements Serializable {
}
