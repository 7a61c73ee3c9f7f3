/*
 * Holds the log tag and helpers that turn a device's indexed interfaces and an interface's indexed
 * endpoints into lists, plus the printer filter used by enumerateAttachedPrinters.
 */
package com.cyratra.lesdk.print.usb

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface

internal const val TAG = "UsbPrtMgr"

fun UsbDevice.interfaces(): List<UsbInterface> {
    val list = mutableListOf<UsbInterface>()
    for (i in 0 until interfaceCount) {
        list.add(getInterface(i))
    }
    return list
}

fun UsbInterface.endPoints(): List<UsbEndpoint> {
    val list = mutableListOf<UsbEndpoint>()
    for (i in 0 until endpointCount) {
        list.add(getEndpoint(i))
    }
    return list
}

/**
 * True only if vendorId equals 0x17EF and at least one interface has the printer class; the vendor
 * check skips interface enumeration.
 */
fun UsbDevice.isLePrinter(): Boolean {
    if (this.vendorId != 0x17EF) return false
    return interfaces().any { it.interfaceClass == UsbConstants.USB_CLASS_PRINTER }
}
