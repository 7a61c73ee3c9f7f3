package com.calverex.smart.iap.google.api

/** Told how a store purchase ended. */
interface OnPurchaseChangedListener {
    fun onPurchaseSucceeded(order: String)

    fun onSubsUpgradeSucceeded()

    fun onPurchaseCanceled()

    fun onBillingFailed(code: Int, detail: String)
}
