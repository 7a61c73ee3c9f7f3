package com.calverex.smart.multimedia.qrcode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alratec.TestUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the QR scan module (README): a page asks the platform's scan service to
 * scan, with a listener for the text read; prints what the capture page shows (before the camera
 * permission is answered).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeExample {
    @Test
    public void start() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScanQRCodeService service = MicroContext.findServiceByInterface(ScanQRCodeService.class.getName());
        service.openScanQRCode(host, null, (activity, text) -> System.out.println("read: " + text));
        Intent entry = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ScanQRCodeActivity.class, entry).setup().get();
        System.out.println("== " + page.getClass().getName());
        TestUtil.texts(page.getWindow().getDecorView()).forEach(System.out::println);
    }
}
