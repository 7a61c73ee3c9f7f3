package com.lenovo.device.dolphin.sdk.model;

/** Stand-in for the Dolphin printer SDK's initialisation result (nothing to read in it). */
public class InitResult {
}
