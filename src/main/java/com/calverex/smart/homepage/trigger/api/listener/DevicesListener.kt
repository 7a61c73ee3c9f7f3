package com.calverex.smart.homepage.trigger.api.listener

/**
 * <b>Description</b>: homepage devices event, registered with the trigger service and handed to
 * a {@link DevicesListenerHandle}.
 */
interface DevicesListener
