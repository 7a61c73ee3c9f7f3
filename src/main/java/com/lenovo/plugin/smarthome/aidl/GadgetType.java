package com.lenovo.plugin.smarthome.aidl;

/**
 * A gadget type of the catalogue as DataPool holds it; the description is the SDK's
 * com.alratec.communication.sdk.message.GadgetType, read from the cloud's JSON.
 */
public class GadgetType extends com.alratec.communication.sdk.message.GadgetType {
}
