/*
 * Holds one print job's data as plain mutable strings and flags, and supplies the fixed status and
 * transport strings that the monitor compares print_status against. Being Serializable, a task can
 * be passed through Java serialization.
 */
package com.alratec.utils.printer

import java.io.Serializable

class PrintTask : Serializable {

  var gadget_id = ""

  var task_id = ""

  var needProcess = false

  var printParams = ""

  var originFilePath = ""

  var fileName = ""

  var fileType = ""

  /**
   * Starts as the queue string, so a newly added task can be dispatched. The monitor then sets it
   * to printing, and later to whatever status the device reports.
   */
  var print_status = "queue"

  var task_type = ""

  var task_gadget_type_id = ""

  var task_jobid = ""

  /**
   * Only the getters are public, so callers compare against these exact lowercase strings.
   */
  companion object {
    private val PRINTE_STATUS_QUEUE = "queue"
    private val PRINTE_STATUS_PRINTING = "printing"
    private val PRINTE_STATUS_PAUSE = "pause"
    private val PRINTE_STATUS_CANCEL = "cancel"
    private val PRINTE_STATUS_FINISH = "finish"
    private val PRINTE_STATUS_FAIL = "fail"
    private val PRINT_TYPE_CLOUD = "cloud"
    private val PRINT_TYPE_LAN = "lan"
    val queueStatus: String
      get() = PRINTE_STATUS_QUEUE

    val printingStatus: String
      get() = PRINTE_STATUS_PRINTING

    val pauseStatus: String
      get() = PRINTE_STATUS_PAUSE

    val finishStatus: String
      get() = PRINTE_STATUS_FINISH

    val failStatus: String
      get() = PRINTE_STATUS_FAIL

    val cancelStatus: String
      get() = PRINTE_STATUS_CANCEL

    val lanType: String
      get() = PRINT_TYPE_LAN

    val cloudType: String
      get() = PRINT_TYPE_CLOUD
  }
}
