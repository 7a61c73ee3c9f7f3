package com.valvino.paysdk.bean;

import java.io.Serializable;

/**
 * A product category of the pay service.
 */
public class LVProductType implements Serializable {
}
