package com.alratec.ui3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alratec.TestUtil;
import com.alratec.ui3.activity.BetterAuthStep;
import com.alratec.ui3.activity.TyQrAuthActivity;
import com.calverex.smart.scankit.qrcode.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The platform's part of the QR sign-in (README): its scan reads the code another device shows,
 * and the app's authorisation page opens for it; prints what the page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class QrAuthExample {
    @Test
    public void run() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BetterAuthStep.INSTANCE.startScan(host);
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        scan.dealDecodeMsg("code-shown-by-the-tv");
        Intent next = shadowOf(scan).getNextStartedActivity();
        TyQrAuthActivity auth = Robolectric.buildActivity(TyQrAuthActivity.class, next).setup().get();
        System.out.println("== " + auth.getClass().getName() + " token " + next.getStringExtra("token"));
        TestUtil.texts(auth.getWindow().getDecorView()).forEach(System.out::println);
    }
}
