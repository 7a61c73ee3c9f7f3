/*
 * Reports printer discovery to the page under "discoverDevice" as JSON holding code, msg and a
 * devices array of name, sn and uri. A single discovered printer is reported only when its sn
 * equals targetSn, and it also becomes the shared printer if none is set. The done callback sends
 * every found printer without filtering, and an error sends code "1". One scan can therefore send
 * several discoverDevice messages: one per match, then one at the end.
 */
package com.alratec.utils.printer

import com.cyratra.lesdk.LeDeviceDiscoverCallback
import com.cyratra.lesdk.LeDeviceDiscoverError
import com.cyratra.lesdk.LePrinter
import com.alratec.communication.utils.Logger
import org.json.JSONArray
import org.json.JSONObject

internal class DiscoverDeviceCallback(private val targetSn: String) : LeDeviceDiscoverCallback {
    override fun onDeviceDiscoverDone(printers: MutableList<LePrinter>) {
        // listOf wraps the list in another list, so the log shows it nested.
        Logger.d(PrinterJsinterface.tag, "discover onDeviceDiscoverDone:${listOf(printers)}")
        val jsonArray = JSONArray()
        // An empty result still reports code "0", with an empty devices array.
        if (printers.isNotEmpty()) {
            for (i in printers.indices) {
                val `object` = JSONObject()
                `object`.put("name", printers[i].name)
                `object`.put("sn", printers[i].sn)
                `object`.put("uri", printers[i].uri)
                jsonArray.put(`object`)
            }
        }

        val jsonObject = JSONObject()
        jsonObject.put("code", "0")
        jsonObject.put("msg", "success")
        jsonObject.put("devices", jsonArray)
        PrinterJsinterface.sendResult(
            "discoverDevice",
            jsonObject.toString()
        )
        Logger.d(PrinterJsinterface.tag, "discoverDevice onDeviceDiscoverDone:$jsonObject")
    }

    override fun onDeviceDiscoverError(error: LeDeviceDiscoverError) {
        val jsonObject = JSONObject()
        // The page gets the error's toString text as msg, with no devices key.
        jsonObject.put("code", "1")
        jsonObject.put("msg", error.toString())
        PrinterJsinterface.sendResult(
            "discoverDevice",
            jsonObject.toString()
        )
        Logger.d(PrinterJsinterface.tag, "discoverDevice onDeviceDiscoverError:$error")
    }

    override fun onDeviceDiscovered(printer: LePrinter) {
        Logger.d(PrinterJsinterface.tag, "discoverDevice onDeviceDiscovered:$printer")
        // A printer whose sn does not match is only logged.
        if (printer.sn == targetSn) {
            val jsonArray = JSONArray()
            val jsonObject2 = JSONObject()
            jsonObject2.put("name", printer.name)
            jsonObject2.put("sn", printer.sn)
            jsonObject2.put("uri", printer.uri)
            jsonArray.put(jsonObject2)
            // The first match is kept, so a repeated match does not replace the shared printer.
            if (PrinterJsinterface.printer == null) {
                PrinterJsinterface.printer = printer
            }

            val json = JSONObject()
            json.put("code", "0")
            json.put("msg", "success")
            json.put("devices", jsonArray)
            PrinterJsinterface.sendResult(
                "discoverDevice",
                json.toString()
            )
        }
    }
}
