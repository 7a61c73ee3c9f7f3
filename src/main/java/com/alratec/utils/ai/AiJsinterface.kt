package com.alratec.utils.ai

import android.content.Context
import android.content.Intent
import com.alratec.communication.sdk.Commander
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.utils.Logger
import com.alratec.communication.utils.SecurityTool
import com.alratec.utils.JSInterfaceNew
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The AI assistant's side of the H5 page (AiInterface): the user's devices for the assistant, the
 * assistant's device skills (turned into gadget commands), its answers, votes and history, and the
 * jump to a device's page.
 */
object AiJsinterface {
    private const val TAG = "printer"
    private val history = ArrayList<JSONObject>()
    private val votes = LinkedHashMap<String, String>()
    @Volatile
    private var requesting = false

    private fun send(name: String, json: JSONObject) {
        val b = JSInterfaceNew.getCurrent() ?: return
        b.callbackWebViewJson(b.gadgetId, name, json.toString())
    }

    /** Opens the control page of the gadget (with the file to print, when there is one). */
    fun gotoDevice(deviceId: String, context: Context, from: String, filePath: String) {
        val intent = Intent().setClassName(context, "com.alratec.activity.GadgetControlActivity")
            .putExtra("parameter_gadgetid", SecurityTool.encryptIntentPutExtraData(deviceId))
            .putExtra("from", from)
            .putExtra("filePath", filePath)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The gadgets of the current home as [{"id","name","type"}] under "getAllGadgetsIncludeTuyaDeviceInCurrentHome". */
    fun sendAllGadgets() {
        val array = JSONArray()
        for (g in DataPool.getGadgetListByHomeId(DataPool.getCurrentHomeId()) ?: arrayListOf()) {
            array.put(JSONObject().put("id", g.id).put("name", g.name).put("type", g.gadgetTypeID))
        }
        send("getAllGadgetsIncludeTuyaDeviceInCurrentHome", JSONObject().put("code", "0").put("value", array))
    }

    /** Keeps the user's vote (upvoteType) on an answer (identity). */
    fun submitUpvote(identity: String, upvoteType: String) {
        votes[identity] = upvoteType
        send("evaluateTheAnswer", JSONObject().put("code", "0").put("identity", identity).put("upvoteType", upvoteType))
    }

    /** num answers of the history from start, newest first, under "getHistoricalRecord". */
    fun queryHistoryRecords(start: Int, num: Int) {
        val array = JSONArray()
        synchronized(history) {
            history.asReversed().drop(start.coerceAtLeast(0)).take(num.coerceAtLeast(0)).forEach { array.put(it) }
        }
        send("getHistoricalRecord", JSONObject().put("code", "0").put("value", array))
    }

    /** An answer of the assistant: kept in the history and shown on the page ("aiReply"). */
    fun sendPrintReply(code: String, end: Boolean, content: String, filePath: String, extra: JSONObject?, identity: String) {
        val reply = JSONObject().put("code", code).put("end", end).put("content", content).put("filePath", filePath)
            .put("identity", identity.ifEmpty { System.currentTimeMillis().toString() }).put("time", System.currentTimeMillis())
        extra?.let { reply.put("extra", it) }
        synchronized(history) { history.add(reply) }
        send("aiReply", reply)
    }

    /** The page is ready: it gets the devices again. */
    fun postRefreshEvent() = sendAllGadgets()

    /**
     * A skill of the assistant ({"skill":"device_control","gadgetId","action","params":[...]}):
     * device control becomes a gadget command; the outcome is the assistant's reply.
     */
    @Throws(JSONException::class)
    fun dispatchAiSkill(data: String, context: Context) {
        requesting = true
        val json = JSONObject(data)
        when (json.optString("skill")) {
            "device_control" -> {
                val params = json.optJSONArray("params") ?: JSONArray()
                val code = Commander.gadgetControl(json.getString("gadgetId"), json.getString("action"),
                    *Array(params.length()) { params.getString(it) })
                sendPrintReply(if (code >= 0) "0" else "1", true, if (code >= 0) "好的" else "操作失败", "", null, "")
            }
            "open_device" -> gotoDevice(json.getString("gadgetId"), context, "ai", "")
            else -> Logger.d(TAG, "unknown skill: $data")
        }
        requesting = false
    }

    /** The page stops waiting for an answer. */
    fun stopAiRequest() {
        if (requesting) requesting = false
        send("stopAIRequest", JSONObject().put("code", "0"))
    }
}
