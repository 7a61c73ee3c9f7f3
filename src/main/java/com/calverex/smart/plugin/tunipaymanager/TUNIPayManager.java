/*
 * Connects container calls to a Google billing service that is looked up once, in the constructor,
 * through MicroContext. pay checks that billing is ready and the activity is alive, fills
 * PaymentParams from the request and the current user, and launches the purchase flow. Its success
 * callback therefore means the flow was launched, not that the purchase was paid. The outcome
 * arrives later through the purchase listener methods, which build an OrderStatusEvent and send it
 * on the event bus under "TUNIPayManager.onOrderStatusListener". addOrderStatusListener and
 * removeOrderStatusListener keep a collection of order ids: the listener is registered when that
 * collection goes from empty to non-empty, and unregistered when it becomes empty again.
 */
package com.calverex.smart.plugin.tunipaymanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.iap.google.api.AbsGoogleIapService;
import com.calverex.smart.iap.google.api.GoogleBillingPlugin;
import com.calverex.smart.iap.google.api.OnPurchaseChangedListener;
import com.calverex.smart.iap.google.api.bean.PaymentParams;
import com.calverex.smart.iap.google.api.bean.ProductType;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunipaymanager.bean.OrderReq;
import com.calverex.smart.plugin.tunipaymanager.bean.OrderStatusEvent;
import com.calverex.smart.plugin.tunipaymanager.bean.PayInfoBean;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyReq;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyResp;
import com.calverex.smart.plugin.tunipaymanager.bean.payReq;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedDeque;

public class TUNIPayManager extends ThingBaseUniPlugin implements ITUNIPayManagerSpec, OnPurchaseChangedListener {
    /**
     * This is null when no AbsGoogleIapService is registered; pay and iapPayReady then fail with
     * INTERNAL_ERROR.
     */
    @Nullable
    private AbsGoogleIapService mAbsGoogleIapService;

    /**
     * Order ids from addOrderStatusListener. The field stays null until the first add, and whether
     * the collection is empty decides when this object is registered as the purchase update
     * listener.
     */
    private Collection<String> mOrderObserveList;

    public TUNIPayManager(TUNIContext context) {
        super(context);
        // The service is looked up once here, so a service registered later is not seen by this
        // instance.
        mAbsGoogleIapService = (AbsGoogleIapService) MicroContext.findServiceByInterface(AbsGoogleIapService.class.getName());
    }

    private boolean isHwPkg(){
        // Reads the is_huawei_pkg boolean resource; a true value turns off Google in-app purchase
        // in getConstants and iapPayReady.
        return MicroContext.getApplication().getResources().getBoolean(R.bool.is_huawei_pkg);
    }

    @Override
    public void addOrderStatusListener(@NonNull OrderReq req, ITUNIChannelCallback<com.calverex.android.universal.base.ThingPluginResult> result, ITUNIChannelCallback<ThingPluginResult> error) {
        // Registration happens only on the first add, or on an add after the collection has
        // emptied. In either case a fresh deque replaces the old one.
        if (mOrderObserveList == null || mOrderObserveList.size() == 0) {
            mAbsGoogleIapService.obtainBillingPlugin().registerPurchaseUpdateListener(this);
            mOrderObserveList = new ConcurrentLinkedDeque<>();
        }
        // Duplicates are kept, so adding "A" twice and removing it once leaves one "A", and the
        // listener stays registered.
        mOrderObserveList.add(req.order_id);
        TUNIResultUtil.success(result);
    }

    @WorkerThread
    @Override
    public PayInfoBean getConstants() {
        PayInfoBean payInfoBean = new PayInfoBean();
        // The PackConfig entry takes precedence, and the is_support_google_iap resource value is
        // passed only as its default.
        boolean isInPgConfig = PackConfig.getBoolean("is_support_google_iap", MicroContext.getApplication().getResources().getBoolean(R.bool.is_support_google_iap));
        boolean isHwCPPkg = isHwPkg();
        // For example, with the support flag true and the Huawei flag false, iapType is 2;
        // otherwise iapType keeps the PayInfoBean default.
        if (isInPgConfig && !isHwCPPkg) {
            // Google in-app purchase
            payInfoBean.iapType = 2;
        }
        return payInfoBean;
    }

    @Override
    public void getIapInfo(ITUNIChannelCallback<ThingPluginResult<PayInfoBean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.success(callback, getConstants());
    }

    @WorkerThread
    @Override
    public void iapPayReady(@NonNull iapPayReadyReq req, ITUNIChannelCallback<ThingPluginResult<iapPayReadyResp>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (mAbsGoogleIapService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        GoogleBillingPlugin googleBillingPlugin = mAbsGoogleIapService.obtainBillingPlugin();
        iapPayReadyResp iapPayReadyResp = new iapPayReadyResp();
        // The result is true only if billing is ready for the product type converted from
        // req.subscription and the package is not a Huawei one, so ready billing in a Huawei
        // package reports false.
        iapPayReadyResp.result = googleBillingPlugin.checkBillingReady(ProductType.convert(req.subscription)) && !isHwPkg();
        TUNIResultUtil.success(callback, iapPayReadyResp);
    }

    @Override
    public void onBillingFailed(int code, String detail) {
        OrderStatusEvent orderStatusEvent = new OrderStatusEvent();
        // In this class resultCode 0 means success, 1 means canceled and 2 means failed; only
        // failures carry errorCode and errorMsg.
        orderStatusEvent.resultCode = 2;
        orderStatusEvent.errorCode = code;
        orderStatusEvent.errorMsg = detail;
        onOrderStatusListener(orderStatusEvent);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Teardown detaches this listener and destroys the billing plugin, skipping both steps if
        // either the service or the plugin is missing.
        if (mAbsGoogleIapService == null) {
            return;
        }
        GoogleBillingPlugin plugin = mAbsGoogleIapService.obtainBillingPlugin();
        if (plugin == null) {
            return;
        }
        plugin.unregisterPurchaseUpdateListener(this);
        plugin.onDestroy();
    }

    @Override
    public void onOrderStatusListener(OrderStatusEvent orderStatusEvent) {
        // Events are dropped once the container context is gone.
        if (getUniContext() == null) return;
        TUNIEventBus.sendEvent(this.getUniContext(), "TUNIPayManager.onOrderStatusListener", orderStatusEvent);
    }

    @Override
    public void onPurchaseCanceled() {
        OrderStatusEvent orderStatusEvent = new OrderStatusEvent();
        orderStatusEvent.resultCode = 1;
        onOrderStatusListener(orderStatusEvent);
    }

    @Override
    public void onPurchaseSucceeded(String order) {
        OrderStatusEvent orderStatusEvent = new OrderStatusEvent();
        // Only purchase success sets order_id; the cancel, failure and subscription-upgrade events
        // leave it unset.
        orderStatusEvent.order_id = order;
        orderStatusEvent.resultCode = 0;
        onOrderStatusListener(orderStatusEvent);
    }

    @Override
    public void onSubsUpgradeSucceeded() {
        OrderStatusEvent orderStatusEvent = new OrderStatusEvent();
        orderStatusEvent.resultCode = 0;
        onOrderStatusListener(orderStatusEvent);
    }

    @WorkerThread()
    @Override
    public void pay(@NonNull payReq req, final ITUNIChannelCallback<com.calverex.android.universal.base.ThingPluginResult> result, ITUNIChannelCallback<ThingPluginResult> error) {
        if (mAbsGoogleIapService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        GoogleBillingPlugin plugin = mAbsGoogleIapService.obtainBillingPlugin();
        // Readiness is checked for the same product type that is later set on the request.
        boolean ready = plugin.checkBillingReady(ProductType.convert(req.subscription));
        if (!ready) {
            TUNIResultUtil.error(error, TUNIPluginError.ThingKIT_IAP_IS_NOT_READY);
            return;
        }
        // The purchase flow is launched from this activity, so it must exist and be neither
        // finishing nor destroyed.
        if (getUniContext() == null || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            TUNIResultUtil.error(error, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        PaymentParams paymentRequest = new PaymentParams();
        IThingUserAggregationPlugin service = PluginManager.service(IThingUserAggregationPlugin.class);
        // The user uid becomes the profile id only when both the user plugin and a logged-in user
        // exist; otherwise the profile id is left unset.
        User user = service == null ? null : service.getUserCoreManager().getUser();
        if (user != null) {
            paymentRequest.setObfuscatedProfileId(user.getUid());
        }
        // The order id is sent as the account id so the purchase can be matched back to the order.
        paymentRequest.setObfuscatedAccountId(req.order_id);
        paymentRequest.setProductId(req.product_id);
        paymentRequest.setProductType(ProductType.convert(req.subscription));
        // Subscription parameters are attached only when billing_mode is given, and billing_mode
        // becomes the proration mode.
        if (req.billing_mode != null) {
            PaymentParams.SubscriptionParams subscriptionParams = new PaymentParams.SubscriptionParams();
            subscriptionParams.setProrationMode(req.billing_mode);
            paymentRequest.setSubscriptionParams(subscriptionParams);
        }
        //上一个skuid不为空时，替换该skuid
        if (req.previous_sku != null && !TextUtils.isEmpty(req.previous_sku)) {
            // An empty previous_sku leaves the old product unset, so the request is treated as a
            // plain purchase instead of a replacement.
            paymentRequest.setOldProductId(req.previous_sku);
        }
        plugin.launchPayment(getActivity(), paymentRequest);
        // The final result reaches the container later as an order-status event, not through this
        // callback.
        TUNIResultUtil.success(result);
    }

    @Override
    public void removeOrderStatusListener(@NonNull OrderReq req, final ITUNIChannelCallback<com.calverex.android.universal.base.ThingPluginResult> result, ITUNIChannelCallback<ThingPluginResult> error) {
        // Removing an id that was never added, or removing from an empty or null collection, still
        // reports success. The listener is unregistered only when this removal empties the
        // collection.
        if (mOrderObserveList != null && mOrderObserveList.size() > 0) {
            mOrderObserveList.remove(req.order_id);
            if (mOrderObserveList.size() == 0) {
                GoogleBillingPlugin plugin = mAbsGoogleIapService.obtainBillingPlugin();
                plugin.unregisterPurchaseUpdateListener(this);
            }
            TUNIResultUtil.success(result);
        } else {
            TUNIResultUtil.success(result);
        }
    }
}
