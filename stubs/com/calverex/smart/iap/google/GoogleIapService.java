package com.calverex.smart.iap.google;

import android.app.Activity;

import com.calverex.smart.iap.google.api.AbsGoogleIapService;
import com.calverex.smart.iap.google.api.GoogleBillingPlugin;
import com.calverex.smart.iap.google.api.IPaymentCallback;
import com.calverex.smart.iap.google.api.OnPurchaseChangedListener;
import com.calverex.smart.iap.google.api.bean.PaymentParams;
import com.calverex.smart.iap.google.api.bean.ProductDetails;
import com.calverex.smart.iap.google.api.bean.ProductType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the store billing service (Google Play Billing, not served here): billing is
 * never ready, so nothing is paid; a payment that is launched anyway fails as "billing
 * unavailable" (code 3) to the purchase listeners.
 */
public class GoogleIapService extends AbsGoogleIapService {
    private final Plugin plugin = new Plugin();

    @Override
    public GoogleBillingPlugin obtainBillingPlugin() {
        return plugin;
    }

    static final class Plugin implements GoogleBillingPlugin {
        private static final int BILLING_UNAVAILABLE = 3;
        private final List<OnPurchaseChangedListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public boolean supportIap() {
            return false;
        }

        @Override
        public void initialize() {
        }

        @Override
        public void getAvailableProductDetails(String sku, ProductType productType,
                                               IPaymentCallback<ProductDetails> callback) {
            callback.onError(BILLING_UNAVAILABLE, "billing unavailable");
        }

        @Override
        public void launchPayment(Activity activity, PaymentParams params) {
            for (OnPurchaseChangedListener listener : listeners) {
                listener.onBillingFailed(BILLING_UNAVAILABLE, "billing unavailable");
            }
        }

        @Override
        public String getUserUniqueId() {
            return "";
        }

        @Override
        public boolean checkBillingReady(ProductType productType) {
            return false;
        }

        @Override
        public void dealWithMissingOrders() {
        }

        @Override
        public void registerPurchaseUpdateListener(OnPurchaseChangedListener listener) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }

        @Override
        public void unregisterPurchaseUpdateListener(OnPurchaseChangedListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onDestroy() {
            listeners.clear();
        }
    }
}
