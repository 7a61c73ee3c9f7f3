package com.lenovo.siot.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lenovo.siot.pushsdk.oppo.LvSDKOppoAppPushService;
import com.lenovo.siot.pushsdk.oppo.LvSDKOppoPushCallBack;
import com.lenovo.siot.pushsdk.oppo.LvSDKOppoPushDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Job B49: started by the app, the OPPO push channel registers, keeps its register id and logs
 * the messages its services receive.
 */
@RunWith(RobolectricTestRunner.class)
public class OppoPushB49Test {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private String pushLog() throws Exception {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "push_messages.log").toPath()), "UTF-8");
    }

    @Test
    public void initPushRegistersAndKeepsRegisterId() throws Exception {
        LvSDKOppoPushDelegate delegate = new LvSDKOppoPushDelegate("appKey1", "secret");
        LvPushManager.init(app, delegate);
        assertEquals("local-appKey1", delegate.getThirdToken());
        assertEquals("local-appKey1", app.getSharedPreferences("lv_push_sdk", Context.MODE_PRIVATE).getString("rom_push_id", null));
        assertTrue(pushLog().contains("oppo推送初始化成功, registerId:local-appKey1"));
    }

    @Test
    public void failedRegisterForwardsNoId() throws Exception {
        LvPushManager.init(app);
        LvSDKOppoPushCallBack.getInstance().onRegister(-1, "boom", app.getPackageName(), null);
        assertTrue(pushLog().contains("oppo推送初始化失败,code=-1"));
        assertEquals(null, app.getSharedPreferences("lv_push_sdk", Context.MODE_PRIVATE).getString("rom_push_id", null));
    }

    @Test
    public void dataMessageServiceLogsMessage() throws Exception {
        LvPushManager.init(app);
        Intent intent = new Intent(app, LvSDKOppoAppPushService.class).putExtra("content", "{\"cmd\":\"wake\"}");
        Robolectric.buildService(LvSDKOppoAppPushService.class, intent).create().startCommand(0, 1);
        assertTrue(pushLog().contains("oppo app processmessage:DataMessage{content='{\"cmd\":\"wake\"}'}"));
    }
}
