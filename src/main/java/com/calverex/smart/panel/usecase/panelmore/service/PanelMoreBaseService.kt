/*
 * Abstract micro service base whose subclasses must handle activity results and permission request
 * results that are forwarded to them.
 */
package com.calverex.smart.panel.usecase.panelmore.service

import android.content.Intent

import com.calverex.smart.api.service.MicroService

abstract class PanelMoreBaseService : MicroService() {

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )
}
