package com.calverex.smart.iap.google.api.bean

/**
 * A store purchase to start: the product and its kind, the order (account) and user (profile) it
 * is tied to, and for a subscription change the product it replaces and the proration mode.
 */
class PaymentParams {
    var productId: String? = null
    var productType: ProductType = ProductType.IN_APP
    var obfuscatedAccountId: String? = null
    var obfuscatedProfileId: String? = null
    var oldProductId: String? = null
    var subscriptionParams: SubscriptionParams? = null

    class SubscriptionParams {
        var prorationMode: Int? = null
    }
}
