package com.calverex.smart.homepage.trigger.api.listener

import java.util.ArrayList

/**
 * <b>Description</b>: Handles the registered {@link DevicesListener} instances.
 */
interface DevicesListenerHandle {

    /**
     * handle the listener for doing business.
     *
     * @param devicesListeners
     */
    fun handleDevicesListener(devicesListeners: ArrayList<DevicesListener?>)
}
