package com.calverex.smart.archer.api.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData

/**
 * Stand-in for the IoT platform's page cell: made with its page, asked whether it shows, its view
 * made and bound, and told the page's life and results.
 */
interface IArcherCell {
    fun onCreate(context: Context?)
    suspend fun show(): Boolean
    fun onCreateView(parent: ViewGroup): View?
    fun onBindView(view: View): IThingBaseData?
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun onSaveInstanceState(outState: Bundle)
    fun onRestoreInstanceState(savedInstanceState: Bundle)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
}
