package com.lenovo.plugin.smarthome.aidl;

/** SKELETON */
public class GadgetValueOption {
}
