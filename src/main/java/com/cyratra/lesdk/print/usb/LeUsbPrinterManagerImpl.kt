/*
 * Finds attached USB printers, checks and requests USB permission, and sends a print file to the
 * printer interface's OUT endpoint on a background thread. print checks the file, then permission,
 * then the interface, then the endpoint, and stops at the first failure. Each failure found before
 * the transfer is posted to a Handler on the given looper, so the callback never runs inside print
 * itself. Every result goes through a wrapper that calls the caller's handler and then deletes the
 * file as clearAction says. Monitors share one list with a single broadcast receiver, which is
 * registered when a monitor is first added and unregistered when the last one is removed.
 */
package com.cyratra.lesdk.print.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.lenevoimage.lesdk.usb.UsbBulkTransferTask
import com.cyratra.lesdk.common.log.LeLogTracer
import java.io.File
import kotlin.concurrent.thread

class LeUsbPrinterManagerImpl(val context: Context, val looper: Looper): LeUsbPrintManager {

    private val usbManager by lazy {
        context.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    /**
     * Shared with deviceReceiver; add and remove lock on the list itself.
     */
    private val monitors: MutableList<LeUsbDeviceStateMonitor> by lazy {
        mutableListOf<LeUsbDeviceStateMonitor>()
    }

    private val deviceReceiver by lazy {
        LeUsbDeviceStateReceiver(monitors)
    }

    /**
     * Volatile so any thread sees whether the receiver is currently registered, letting several
     * monitors share one registration.
     */
    @Volatile
    private var receiverRegistered = false

    /**
     * Errors found synchronously in print are posted here, so the callback always arrives later on
     * this looper.
     */
    private val printResultHandler: Handler by lazy { Handler(looper) }

    override fun enumerateAttachedPrinters(): List<UsbDevice> {
        val deviceList = usbManager.deviceList
        return deviceList.values.filter { it.isLePrinter() }
    }

    override fun hasPermission(device: UsbDevice): Boolean = usbManager.hasPermission(device)

    override fun print(
        device: UsbDevice,
        prnFilePath: File,
        clearAction: LeUsbPrintFileClearAction,
        handler: (LeUsbPrintError) -> Unit
    ) {

        // Reports the result, then deletes the print file as requested by clearAction.
        val internalHandler: (LeUsbPrintError) -> Unit = { err: LeUsbPrintError ->
            handler.invoke(err)
            when (clearAction) {
                // The caller's handler runs before any deletion, so it can still read the file;
                // the delete result is ignored.
                LeUsbPrintFileClearAction.ClearAlways -> {
                    prnFilePath.delete()
                }
                LeUsbPrintFileClearAction.ClearOnSuccess -> {
                    // For example, UsbPrtErrMissingUsbPermission keeps the file, so the caller can
                    // retry after permission is granted.
                    if (err == LeUsbPrintError.UsbPrtErrNone) {
                        prnFilePath.delete()
                    }
                }
                LeUsbPrintFileClearAction.ClearOnFailure -> {
                    if (err != LeUsbPrintError.UsbPrtErrNone) {
                        prnFilePath.delete()
                    }
                }
            }
        }

        if (!prnFilePath.exists()) {
            LeLogTracer.e(TAG, "FileNotExist - $prnFilePath")
            this.printResultHandler.post { internalHandler(LeUsbPrintError.UsbPrtErrFileNotExist) }
            return
        }

        if (!hasPermission(device)) {
            LeLogTracer.e(TAG, "MissingPermission for device: ${device.productName}")
            this.printResultHandler.post { internalHandler(LeUsbPrintError.UsbPrtErrMissingUsbPermission) }
            return
        }

        // Only the first interface with the printer class is used; inside apply, this is that
        // UsbInterface, hence this@LeUsbPrinterManagerImpl below.
        device.interfaces().find { it.interfaceClass == UsbConstants.USB_CLASS_PRINTER }
            ?.apply {
                val outEndpoint = endPoints().find { it.direction == UsbConstants.USB_DIR_OUT }
                if (outEndpoint != null) {
                    // The transfer gets internalHandler, so its result also triggers the
                    // clearAction deletion.
                    thread(block = UsbBulkTransferTask(usbManager, device, this@LeUsbPrinterManagerImpl, this, prnFilePath, outEndpoint, internalHandler))
                } else {
                    LeLogTracer.e(TAG, "UnsupportedDevice - no out endpoint")
                    this@LeUsbPrinterManagerImpl.printResultHandler.post { internalHandler(LeUsbPrintError.UsbPrtErrFileUnsupportedDevice) }
                }
            } ?: run {
            // Reached only when no interface has the printer class, since apply returns its
            // non-null receiver.
            LeLogTracer.e(TAG, "UnsupportedDevice - not a printer")
            this.printResultHandler.post { internalHandler(LeUsbPrintError.UsbPrtErrFileUnsupportedDevice) }
        }
    }

    override fun registerDeviceStateMonitor(monitor: LeUsbDeviceStateMonitor) {
        synchronized(monitors) { monitors.add(monitor) }
        if (!receiverRegistered) {
            receiverRegistered = true
            // The custom action matches the Intent built in requestPermission, so permission
            // replies reach deviceReceiver along with attach and detach events.
            IntentFilter("com.cyratra.lesdk.USB_PERMISSION").apply {
                addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            }.run {
                context.registerReceiver(deviceReceiver, this)
            }
        }
    }

    override fun requestPermission(device: UsbDevice) {

        if (usbManager.hasPermission(device)) {
            // Iterates over a copy, so monitors can register or unregister from inside the
            // callback.
            monitors.toList().forEach { item ->
                item.onUsbDevicePermissionChanged(device, true)
            }
            return
        }

        val intent = Intent("com.cyratra.lesdk.USB_PERMISSION").apply {
            putExtra(UsbManager.EXTRA_DEVICE, device)
        }

        // FLAG_IMMUTABLE is added only on API 30 and above; FLAG_ONE_SHOT lets the PendingIntent
        // fire once.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT
        }

        PendingIntent.getBroadcast(context, 0, intent, flags).run {
            usbManager.requestPermission(device, this)
        }

    }

    override fun unregisterDeviceStateMonitor(monitor: LeUsbDeviceStateMonitor) {
        synchronized(monitors) { monitors.remove(monitor) }
        // When the last monitor leaves, the flag is reset so the next registerDeviceStateMonitor
        // registers the receiver again.
        if (monitors.isEmpty()) {
            receiverRegistered = false
            context.unregisterReceiver(deviceReceiver)
        }
    }

}
