/*
 * Tracks print tasks per gadget id and sends each gadget's jobs one at a time. addTask files a
 * task, registers the broadcast listener once, tries to dispatch, and reports that gadget's list
 * through ElephantPrinterJsinterface.sendResult. Incoming GadgetAttributeList broadcasts flow from
 * onDataComing into onAttributesReceived. That method updates the in-flight task from the reported
 * status, task id and error attributes, dispatches the next queued task, and reports again. The
 * task map is shared state with no locking, and the optional monitor thread only sleeps while
 * running is true.
 */
package com.alratec.utils.printer

import android.text.TextUtils
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.BroadcastListener
import com.alratec.communication.sdk.Commander
import com.alratec.communication.sdk.ConstantDef
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk.message.GadgetAttributeList
import com.alratec.communication.utils.Logger
import com.alratec.utils.ActivityManager
import com.alratec.utils.TextUtil
import org.json.JSONArray
import org.json.JSONObject

object PrintTaskMonitor {
  /**
   * Volatile because the monitor thread reads it in its loop while startMonitor and stop write it
   * from other threads.
   */
  @Volatile
  private var running = false
  /**
   * Guards registerListener so the broadcast listener is added to Commander only once.
   */
  private var listening = false
  const val TAG = "printer"

  private var monitorThread: Thread? = null

  /**
   * Maps a gadget id to its tasks in insertion order; that order decides which queued task is sent
   * next.
   */
  private var tasksByGadget = HashMap<String, ArrayList<PrintTask>>()

  /**
   * Compared as strings against attributeID, so they must match the exact form the gadget reports.
   */
  const val ATTR_ONLINE = "0x0d160004"
  const val ATTR_TASK_ID = "0x0d160012"
  const val ATTR_PRINT_STATUS = "0x0d160013"
  const val ATTR_ERROR = "0x0d160014"
  /**
   * Waits for the monitor thread to leave its loop, which can take up to about five seconds
   * because it sleeps 5000 ms between checks. It requires startMonitor to have run first, since
   * monitorThread is dereferenced with !!.
   */
  fun stop() {
    running = false
    try {
      monitorThread!!.join()
    } catch (e: InterruptedException) {
      e.printStackTrace()
    }
  }

  fun clearTasks() {
    tasksByGadget.clear()
  }

  @JvmField
  val pendingTasks = ArrayList<PrintTask>()

  /**
   * The task is filed under task.gadget_id, while gadgetId is only logged and reported, so the
   * report includes the task only when both ids match. Dispatch runs before the report, so a task
   * just switched to printing is already listed that way.
   */
  fun addTask(task: PrintTask, gadgetId: String) {
    val tasks = tasksByGadget[task.gadget_id]
    if (tasks == null) {
      val arrayList = ArrayList<PrintTask>()
      arrayList.add(task)
      tasksByGadget[task.gadget_id] = arrayList
      Logger.d(TAG, "gadgetId:$gadgetId")
      val keyset = tasksByGadget.keys
      Logger.d(TAG, "keys:" + keyset.toList())
      val elements = tasksByGadget.values
      Logger.d(TAG, "values:" + elements.toList())
    } else {
      tasks.add(task)
    }

    registerListener()
    dispatchPendingPrints()
    reportTaskList(gadgetId)
  }

  var broadcastListener: BroadcastListener = object : BroadcastListener {
    override fun onNetworkChanged(
      state: ConstantDef.NETWORK_STATE?,
      type: ConstantDef.NETWORK_TYPE?
    ) {
    }

    override fun onDataComing(module: Short, method: ConstantDef.DATA_METHOD?, id: String?, obj: Any?) {
      // Catches anything thrown by onAttributesReceived, including a failed activity cast, so it
      // does not escape into the Commander callback.
      try {
        if (obj != null) {
          if (obj is GadgetAttributeList) {
            obj as GadgetAttributeList
            obj.attributes
            onAttributesReceived(obj)
          }
        }
      } catch (e: java.lang.Exception) {
        e.printStackTrace()
      }
    }

    override fun onHubFound(mac: String?, status: Int) {
    }

  }

  fun isListening(): Boolean {
    return listening
  }

  fun setListening(listening: Boolean) {
    PrintTaskMonitor.listening = listening
  }

  /**
   * Returns the live map, so changes made by callers directly affect dispatch and reports.
   */
  fun getTaskMap(): HashMap<String, ArrayList<PrintTask>> {
    return tasksByGadget
  }

  fun setTaskMap(tasksByGadget: HashMap<String, ArrayList<PrintTask>>) {
    this.tasksByGadget = tasksByGadget
  }

  fun registerListener() {
    if (!listening) {
      listening = true
      Commander.addListener(broadcastListener)
    }
  }

  /**
   * For each gadget, at most one task is sent per call. The walk stops at the first printing task,
   * so only one task per gadget is ever in flight. Otherwise it stops at the first queued task,
   * which is sent only if the cached online attribute's first value is "1" or "2". Finished,
   * failed and cancelled tasks are skipped over.
   */
  fun dispatchPendingPrints() {

    if (tasksByGadget.size > 0) {
      for ((k, v) in tasksByGadget) {
        var canPrintNext = false

        // Reads cached attributes from DataPool; a gadget with no cached attributes is treated as
        // unable to print.
        val attributes = DataPool.gadgetAttributesBydId(k)
        if (attributes != null) {
          for (attribute in attributes) {
            if (attribute.attributeID.equals(ATTR_ONLINE)) {
              val attributeValue = attribute.attributeValue
              if (attributeValue != null && !attributeValue.isEmpty()) {
                if (attributeValue[0].equals("1") || attributeValue[0].equals("2")) {
                  canPrintNext = true
                  break
                }
              }
            }
          }
        }
        if (!v.isEmpty()) {
          for (task_value in v) {
            if (task_value.print_status.equals(PrintTask.printingStatus)) {
              break
            }
            if (task_value.print_status.equals(PrintTask.queueStatus)) {
              if (canPrintNext) {
                // Requires the home activity to be registered; a missing or different activity
                // makes this cast throw.
                val activity = ActivityManager.getActivity("com.alratec.ui3.activity.home.HomePageMainActivity") as BaseActivity
                // needProcess selects printFromParams, which also receives the task; otherwise the
                // raw params go to sendPrintRequest.
                if (task_value.needProcess) {
                  ElephantPrinterJsinterface.instance.printFromParams(task_value.printParams, task_value.gadget_id, activity, task_value)
                } else {
                  ElephantPrinterJsinterface.instance.sendPrintRequest(task_value.printParams, task_value.gadget_id, activity)
                }
                // Marked printing before any device report, so later passes stop at this task
                // instead of sending another one.
                task_value.print_status = PrintTask.printingStatus
              }
              // Breaks even when offline, so a later queued task is never tried ahead of an
              // earlier one.
              break
            }
          }
        }
      }
    }

  }

  /**
   * With an empty map, an empty list is sent. Otherwise a message is sent only when gadgetId is a
   * key: for keys {"A"}, reporting "B" sends nothing.
   */
  fun reportTaskList(gadgetId: String) {
    val array = JSONArray()
      if (tasksByGadget.size == 0) {
        val obj = JSONObject()
        obj.put("code", "0")
        obj.put("gadgetId", gadgetId)
        obj.put("printTaskList", array)
        ElephantPrinterJsinterface.instance.sendResult("elephantPrintTaskList", obj.toString() + "")

      }
      else {
        tasksByGadget.forEach { (k, value) ->
          when (k) {
            gadgetId -> {
              value.forEach {
                val single = JSONObject()
                single.put("id", it.task_id)
                single.put("name", it.fileName)
                single.put("status", it.print_status)
                single.put("type", it.fileType)
                array.put(single)
              }

              val obj = JSONObject()
              obj.put("code", "0")
              obj.put("gadgetId", gadgetId)
              obj.put("printTaskList", array)
              ElephantPrinterJsinterface.instance.sendResult("elephantPrintTaskList", obj.toString() + "")
            }
          }
        }
      }
  }

  /**
   * Only sleeps in 5-second steps until running is cleared. An interrupt also ends the loop.
   */
  class MonitorRunnable : Runnable {
    override fun run() {
      while (PrintTaskMonitor.running) {
        try {
          Thread.sleep(5000)

        } catch (e: InterruptedException) {
          PrintTaskMonitor.running = false
        }
      }
    }
  }

  /**
   * The running check stops a second thread from starting while one is active.
   */
  fun startMonitor() {
    if (!running) {
      running = true
      monitorThread = Thread(MonitorRunnable())
      monitorThread!!.start()
    }
  }

  fun onIdle() {
  }

  /**
   * Only the entry whose key equals the reporting gadget id is processed, and the outer loop
   * breaks after it. Each task re-reads the whole attribute list. Example: status "5", task id
   * "12" and online "1" make the printing task finish with id "12" and then break, so the next
   * queued task waits for a later report that shows the gadget online.
   */
  fun onAttributesReceived(attributeList: GadgetAttributeList) {

    if (tasksByGadget.size > 0) {
      for ((k, v) in tasksByGadget) {
        if (k.equals(attributeList.gadgetId)) {
          if (v.size > 0) {
            for (task_value in v) {
              var print_status = ""
              var task_id = ""
              var canPrintNext = false
              // Later attributes overwrite print_status, so an error attribute placed after the
              // status attribute forces fail, while one placed before it is overwritten.
              for (attributeItem in attributeList.attributes) {
                if (attributeItem != null) {
                  if (attributeItem.attributeID.equals(ATTR_PRINT_STATUS)) {
                    val attributeValue = attributeItem.attributeValue
                    if (!attributeValue.isEmpty()) {
                      // "0" or "4" maps to printing, "5" to finish, "1" to cancel, and any other
                      // value to fail.
                      print_status = if (attributeValue[0].equals("0") || attributeValue[0].equals("4")) {
                        PrintTask.printingStatus
                      } else if (attributeValue[0].equals("5")) {
                        PrintTask.finishStatus
                      } else if (attributeValue[0].equals("1")) {
                        PrintTask.cancelStatus
                      } else {
                        PrintTask.failStatus
                      }
                    }
                  }
                  if (attributeItem.attributeID.equals(ATTR_TASK_ID)) {
                    val attributeValue = attributeItem.attributeValue
                    if (!attributeValue.isEmpty()) {
                      task_id = attributeValue[0]
                    }
                  }
                  if (attributeItem.attributeID.equals(ATTR_ERROR)) {
                    val attributeValue = attributeItem.attributeValue
                    if (!attributeValue.isEmpty()) {
                      // Error values "0", "0x02" and "0x01" leave the status alone; any other
                      // value forces fail.
                      if (!attributeValue[0].equals("0") && !attributeValue[0].equals("0x02") && !attributeValue[0].equals("0x01")) {
                        print_status = PrintTask.failStatus
                      }
                    }
                  }
                  if (attributeItem.attributeID.equals(ATTR_ONLINE)) {
                    val attributeValue = attributeItem.attributeValue
                    if (!attributeValue.isEmpty()) {
                      if (attributeValue[0].equals("1") || attributeValue[0].equals("2")) {
                        canPrintNext = true
                      }
                    }
                  }
                }
              }
              Logger.d(TAG, "print_status:" + print_status + ", task_id:" + task_id + ", canPrintNext:" + canPrintNext)
              // A report without a task id changes nothing. A status is adopted only together with
              // a task id.
              if (task_value.print_status.equals(PrintTask.printingStatus)) {
                if (!TextUtil.isEmpty(task_id)) {
                  task_value.task_id = task_id
                  if (!TextUtil.isEmpty(print_status)) {
                    task_value.print_status = print_status
                  }
                }
                break
              } else if (task_value.print_status.equals(PrintTask.failStatus) && task_value.task_id == task_id && !TextUtils.isEmpty(print_status)) {
                task_value.print_status = print_status
              }
              // Only reached when no earlier task in the list is printing, so the first queued
              // task gets sent.
              if (canPrintNext) {
                if (task_value.print_status.equals(PrintTask.queueStatus)) {
                  val activity = ActivityManager.getActivity("com.alratec.ui3.activity.home.HomePageMainActivity") as BaseActivity
                  if (task_value.needProcess) {
                    ElephantPrinterJsinterface.instance.printFromParams(task_value.printParams, task_value.gadget_id, activity, task_value)
                  } else {
                    ElephantPrinterJsinterface.instance.sendPrintRequest(task_value.printParams, task_value.gadget_id, activity)
                  }
                  task_value.print_status = PrintTask.printingStatus
                  break
                }
              }
            }
            // Reported even if nothing changed, so the list is refreshed on every attribute
            // broadcast for a known gadget.
            reportTaskList(k)
          }
          break
        }
      }
    }
  }
}
