package com.cyratra.lesdk

import com.cyratra.lesdk.copy.LeCopyResult
import com.cyratra.lesdk.lshell.LsResult
import java.io.File

/**
 * Stand-in for the LeSDK printer SDK's printer on the local network. No device is behind it:
 * the printers this stand-in knows ([known]) answer their state, accept print jobs and copies
 * (kept in [jobs], nothing is rendered) and reset their consumables; a printer that is not known
 * answers Offline.
 */
class LePrinter(val name: String, val uri: String) {
    var sn: String = ""

    /** Stand-in state of a known printer: its state class and the files it was given. */
    var state: StatusClass = StatusClass.Idle
    val jobs = ArrayList<String>()
    var copies = 0

    private fun device(): LePrinter? = synchronized(known) { known.firstOrNull { it.uri == uri } }

    /** Asks the printer for its state; the answer comes on a worker thread. */
    fun getStatus(callback: (StatusClass, Status) -> Unit) {
        worker {
            val d = device()
            val cls = d?.state ?: StatusClass.Offline
            callback(cls, Status(cls.name))
        }
    }

    /** Sends a file to print; the answer tells whether the printer took it. */
    fun print(file: File, copies: Int, callback: (LePrintResult) -> Unit) {
        worker {
            val d = device()
            val result = when {
                d == null -> LePrintResult.Offline
                d.state != StatusClass.Idle -> LePrintResult.Busy
                !file.exists() -> LePrintResult.FileError
                else -> {
                    synchronized(d.jobs) { repeat(copies.coerceAtLeast(1)) { d.jobs.add(file.absolutePath) } }
                    LePrintResult.Succeed
                }
            }
            callback(result)
        }
    }

    /** Copies what lies on the printer's glass. */
    fun copy(copies: Int, callback: (LeCopyResult) -> Unit) {
        worker {
            val d = device()
            val result = when {
                d == null -> LeCopyResult.Offline
                d.state != StatusClass.Idle -> LeCopyResult.Busy
                else -> {
                    d.copies += copies.coerceAtLeast(1)
                    LeCopyResult.Succeed
                }
            }
            callback(result)
        }
    }

    /** Scans what lies on the glass into a picture file under dir; null when it cannot. */
    fun scan(dir: File, callback: (File?) -> Unit) {
        worker {
            val d = device()
            if (d == null || d.state != StatusClass.Idle) {
                callback(null)
            } else {
                dir.mkdirs()
                val out = File(dir, "scan_" + System.currentTimeMillis() + ".jpg")
                out.writeBytes(SCAN_PICTURE)
                callback(out)
            }
        }
    }

    /** Resets the toner counter (password = the maintenance door code). */
    fun resetTonerLevel(password: String, callback: (LsResult) -> Unit) = lshell(password, callback)

    /** Resets the drum (OPC) counter. */
    fun resetOpcLevel(password: String, callback: (LsResult) -> Unit) = lshell(password, callback)

    /** Runs a maintenance routine (clean, align) on the printer. */
    fun maintain(routine: String, callback: (LsResult) -> Unit) = lshell(routine, callback)

    private fun lshell(arg: String, callback: (LsResult) -> Unit) {
        worker {
            val d = device()
            callback(
                when {
                    d == null -> LsResult.ErrOffline
                    arg.isEmpty() -> LsResult.ErrParam
                    else -> LsResult.ErrNone
                }
            )
        }
    }

    override fun toString(): String = "LePrinter(name=$name, sn=$sn, uri=$uri)"

    companion object {
        /** The printers this stand-in's network holds. */
        @JvmField
        val known = ArrayList<LePrinter>()

        /** A one-pixel JPEG, what a scan gives. */
        private val SCAN_PICTURE = byteArrayOf(
            0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xD9.toByte()
        )

        init {
            known.add(LePrinter("LePrinter-0001", "lan://printer-0001").apply { sn = "SN0001" })
        }

        /** Looks for printers for timeoutInSeconds (the stand-in answers at once). */
        @JvmStatic
        fun discover(timeoutInSeconds: Long, callback: LeDeviceDiscoverCallback) {
            worker {
                if (timeoutInSeconds <= 0) {
                    callback.onDeviceDiscoverError(LeDeviceDiscoverError.InvalidParam)
                    return@worker
                }
                val found = synchronized(known) { ArrayList(known) }
                for (p in found) {
                    callback.onDeviceDiscovered(p)
                }
                callback.onDeviceDiscoverDone(found)
            }
        }

        private fun worker(block: () -> Unit) {
            Thread(block, "lesdk").start()
        }
    }
}

/** A printer's state class. */
enum class StatusClass { Idle, Busy, Error, Sleep, Offline }

/** Detail of a printer's state. */
class Status(val description: String) {
    override fun toString(): String = "Status($description)"
}

/** What became of a print job. */
enum class LePrintResult { Succeed, Busy, Offline, FileError }

/** Why a printer search failed. */
enum class LeDeviceDiscoverError { InvalidParam, NetworkUnavailable, Timeout }

/** Answers of a printer search. */
interface LeDeviceDiscoverCallback {
    fun onDeviceDiscovered(printer: LePrinter)
    fun onDeviceDiscoverDone(printers: MutableList<LePrinter>)
    fun onDeviceDiscoverError(error: LeDeviceDiscoverError)
}

/** The SDK's native log switch. */
object LeLogTracerNative {
    @JvmStatic
    var level: com.cyratra.lesdk.common.log.LeLogLevel = com.cyratra.lesdk.common.log.LeLogLevel.Info
        private set

    @JvmStatic
    fun setLogLevel(level: com.cyratra.lesdk.common.log.LeLogLevel) {
        this.level = level
    }
}
