package com.lenovo.siot.pushsdk;

import android.app.Application;
import android.content.Intent;

import com.lenovo.siot.pushsdk.oppo.LvSDKOppoAppPushService;
import com.lenovo.siot.pushsdk.oppo.LvSDKOppoPushDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The host app's part of the push SDK (README): starts it with the app's OPPO push key; the ROM
 * then delivers a data message to the SDK's service. Prints the push log.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LvPushManager.init(app, new LvSDKOppoPushDelegate("octopus-oppo-key", "octopus-oppo-secret"));
        Intent message = new Intent(app, LvSDKOppoAppPushService.class).putExtra("content", "{\"title\":\"门已打开\"}");
        Robolectric.buildService(LvSDKOppoAppPushService.class, message).create().startCommand(0, 1).destroy();
        System.out.print(Files.readString(new File(app.getFilesDir(), "push_messages.log").toPath()));
    }
}
