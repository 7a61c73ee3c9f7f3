/*
 * Declares the calls a payment plugin offers to its container: reading the in-app purchase
 * constants, checking whether a purchase can be made, starting a payment, and adding or removing
 * order-status listeners. Every call except getConstants answers through a pair of callbacks, one
 * for success and one for error, and does not return a value. onOrderStatusListener goes the other
 * way: it carries an OrderStatusEvent describing an order update out to the container.
 */
package com.calverex.smart.plugin.tunipaymanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunipaymanager.bean.OrderReq;
import com.calverex.smart.plugin.tunipaymanager.bean.OrderStatusEvent;
import com.calverex.smart.plugin.tunipaymanager.bean.PayInfoBean;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyReq;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyResp;
import com.calverex.smart.plugin.tunipaymanager.bean.payReq;

/**
 * Implementations receive the request bean first, then the success callback, then the error
 * callback, in that order for every asynchronous call.
 */
public interface ITUNIPayManagerSpec {

    /**
      * 获取常量
      */
    PayInfoBean getConstants();

    /**
     * 发起支付
     * @param req 支付参数
     * @param result {@link ThingPluginResult}
     */
    void pay(@NonNull payReq req, final ITUNIChannelCallback<com.calverex.android.universal.base.ThingPluginResult> result, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 订单更新监听
     * @param orderStatusEvent 事件详情
     */
    void onOrderStatusListener(OrderStatusEvent orderStatusEvent);

    /**
     * 添加订单支付监听
     * @param req 添加订单支付参数
     * @param result {@link ThingPluginResult}
     */
    void addOrderStatusListener(@NonNull OrderReq req, final ITUNIChannelCallback<com.calverex.android.universal.base.ThingPluginResult> result, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 取消order支付监听
     * @param req 取消订单支付参数
     * @param result {@link ThingPluginResult}
     */
    void removeOrderStatusListener(@NonNull OrderReq req, final ITUNIChannelCallback<com.calverex.android.universal.base.ThingPluginResult> result, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 查询是否可购买
     */
    void iapPayReady(@NonNull iapPayReadyReq req, ITUNIChannelCallback<ThingPluginResult<iapPayReadyResp>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Callback form of getConstants, which returns the same PayInfoBean through the success
     * callback instead of as a return value.
     */
    void getIapInfo(ITUNIChannelCallback<ThingPluginResult<PayInfoBean>> callback, ITUNIChannelCallback<ThingPluginResult> error);
}
