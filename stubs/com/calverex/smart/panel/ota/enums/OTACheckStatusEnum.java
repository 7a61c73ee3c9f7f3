package com.calverex.smart.panel.ota.enums;

/** Stand-in for the IoT platform's firmware check answer. */
public enum OTACheckStatusEnum {
    NO_NEW_VERSION,
    READY,
    UPDATING,
    WAIT_FOR_WAKING
}
