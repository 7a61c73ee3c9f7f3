package com.alratec.communication.receiver;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ICallBack;
import com.alratec.communication.service.CommunicationMonitor;
import com.lenovo.lsf.lenovoid.LenovoIDApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job A72: the receivers declared in the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void bootCompletedStartsCommunicationMonitor() {
        Application app = RuntimeEnvironment.getApplication();
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CommunicationMonitor.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void appReplacedLogsOut() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicBoolean in = new AtomicBoolean();
        Commander.login(app, LenovoIDApi.LOCAL_USER_NAME, LenovoIDApi.LOCAL_USER_ID,
                LenovoIDApi.getStData(app, "api.iot.example", false), "zh", null, new ICallBack() {
                    @Override
                    public void onSuccess(Object value) {
                        in.set(true);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
        waitFor(in::get);
        assertEquals(0, Commander.checkLoginState());

        Intent other = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other"));
        new AppUninstallReceiver().onReceive(app, other);
        assertEquals(0, Commander.checkLoginState());

        Intent own = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.lenovo.octopus"));
        new AppUninstallReceiver().onReceive(app, own);
        assertNotEquals(0, Commander.checkLoginState());
    }
}
