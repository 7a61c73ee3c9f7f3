package com.calverex.smart.iap.google.api

import com.calverex.smart.api.service.MicroService

/**
 * Callers reach billing only through the plugin this returns.
 */
abstract class AbsGoogleIapService : MicroService() {

    /**
     * obtain google plugin for iap payment
     */
    abstract fun obtainBillingPlugin(): GoogleBillingPlugin
}
