package com.calverex.smart.iap.google.api

import android.app.Activity
import com.calverex.smart.iap.google.api.bean.PaymentParams
import com.calverex.smart.iap.google.api.bean.ProductDetails
import com.calverex.smart.iap.google.api.bean.ProductType

/**
 * Results come back asynchronously. getAvailableProductDetails answers through its callback,
 * launchPayment returns nothing, and listeners added with registerPurchaseUpdateListener are the
 * interface's only other way back to callers.
 */
interface GoogleBillingPlugin {

    /**
     * 是否支持iap
     */
    fun supportIap(): Boolean

    /**
     * 初始化BillingClient
     */
    fun initialize()

    /**
     * 获取商品详情
     * @param sku 商品id
     * @param productType 商品类型 普通商品或者订阅商品
     * @param callback 回调
     */
    fun getAvailableProductDetails(sku: String, productType: ProductType, callback: IPaymentCallback<ProductDetails>)

    /**
     * 购买商品
     * @param activity activity
     * @param params paymentParam
     */
    fun launchPayment(activity: Activity, params: PaymentParams)

    /**
     * 获取用户唯一id
     */
    fun getUserUniqueId(): String

    /**
     * 检查是否支持购买商品和订阅
     */
    fun checkBillingReady(productType: ProductType): Boolean

    /**
     * 处理异常订单
     */
    fun dealWithMissingOrders()

    /**
     * 注册订单更新监听器
     */
    fun registerPurchaseUpdateListener(listener: OnPurchaseChangedListener)

    /**
     * 反注册订单更新监听器
     */
    fun unregisterPurchaseUpdateListener(listener: OnPurchaseChangedListener)

    /**
     * onDestroy callout
     */
    fun onDestroy()
}
