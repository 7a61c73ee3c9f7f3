/*
 * Keeps a shared list of print tasks; addTask only appends to it and dispatches nothing.
 */
package com.alratec.utils.printer

object PrintTasksManager {
  @JvmField
  val monitor: PrintTaskMonitor? = null
  @JvmField
  val currentTask: PrintTask? = null
  @JvmField
  val tasks = ArrayList<PrintTask>()

  fun addTask(task: PrintTask) {
    tasks.add(task)
  }


}
