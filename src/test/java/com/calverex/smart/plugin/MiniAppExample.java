package com.calverex.smart.plugin;

import android.app.Activity;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The mini-app container's part (README): a mini app's page calls the plugins' APIs by name, the
 * container makes each plugin on its first call and closes them with the mini app. Prints what
 * each call answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppExample {
    private static void print(String api, ThingPluginResult result) {
        System.out.println(api + ": " + (result.errorCode != null ? result.errorCode + " " + result.errorMsg
                : com.alibaba.fastjson.JSON.toJSONString(result.data)));
    }

    @Test
    public void start() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        TUNIContext miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), page.get());
        miniApp.invoke("TUNIPayManager", "getIapInfo", null, r -> print("getIapInfo", r), r -> print("getIapInfo", r));
        miniApp.invoke("TUNIPayManager", "pay", "{\"order_id\":\"o1\",\"product_id\":\"vip\"}", r -> print("pay", r), r -> print("pay", r));
        miniApp.invoke("TUNIDeviceMotionManager", "startDeviceMotionListening", "{}", r -> print("startDeviceMotionListening", r),
                r -> print("startDeviceMotionListening", r));
        miniApp.invoke("TUNIPhoneBluetoothManager", "onBluetoothAdapterStateChange", null,
                r -> print("onBluetoothAdapterStateChange", r), r -> print("onBluetoothAdapterStateChange", r));
        miniApp.destroy();
        page.pause().stop().destroy();
    }
}
