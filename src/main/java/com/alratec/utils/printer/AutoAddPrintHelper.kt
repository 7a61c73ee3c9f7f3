package com.alratec.utils.printer

import com.cyratra.lesdk.LeDeviceDiscoverCallback
import com.cyratra.lesdk.LeDeviceDiscoverError
import com.cyratra.lesdk.LePrinter

/**
 * Looks for printers on the network while the printer-adding page is open, so that a new one can
 * be offered; stop() ends the search and drops what it found.
 */
class AutoAddPrintHelper private constructor() {
    @Volatile
    private var running = false
    private val found = ArrayList<LePrinter>()

    /** Starts looking (timeoutInSeconds a round) until stop(); onFound gets each new printer. */
    fun start(timeoutInSeconds: Long, onFound: (LePrinter) -> Unit) {
        running = true
        LePrinter.discover(timeoutInSeconds, object : LeDeviceDiscoverCallback {
            override fun onDeviceDiscovered(printer: LePrinter) {
                synchronized(found) {
                    if (!running || found.any { it.uri == printer.uri }) return
                    found.add(printer)
                }
                onFound(printer)
            }

            override fun onDeviceDiscoverDone(printers: MutableList<LePrinter>) {}
            override fun onDeviceDiscoverError(error: LeDeviceDiscoverError) {
                running = false
            }
        })
    }

    fun isRunning() = running

    fun stop() {
        running = false
        synchronized(found) { found.clear() }
    }

    companion object {
        private val instance = AutoAddPrintHelper()

        @JvmStatic
        fun getInstance(): AutoAddPrintHelper = instance
    }
}
