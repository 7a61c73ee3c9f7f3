package com.valvino.paysdk;

import android.app.Application;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.valvino.paysdk.request.LVBaseRequest;
import com.valvino.paysdk.request.LVCreateOrderRequest;
import com.valvino.paysdk.request.LVOAuthRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host app's part of the pay SDK (README): starts it with the app's key and authenticates the
 * signed-in account with its token; then an order request is checked for sending. Prints the
 * outcome and the request.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        LVPaySDK.init("octopus");
        String realm = "api.iot.example";
        System.out.println("oauth: " + LVPaySDK.oauth(app,
                new LVOAuthRequest(LenovoIDApi.LOCAL_USER_ID, LenovoIDApi.getStData(app, realm, false), realm)));
        LVCreateOrderRequest order = new LVCreateOrderRequest("pack1", 1, "device-uuid", "音箱", null);
        System.out.println("order check: " + LVBaseRequest.checkParams(order) + " " + order);
    }
}
