package com.alratec.ui3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alratec.ui3.activity.TyQrAuthActivity;
import com.alratec.ui3.viewmodel.TuyaLoginViewModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scankit.qrcode.activity.CaptureActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.lenovo.octopus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** A57: confirming a sign-in that another device shows as a QR code, for the platform home. */
@RunWith(RobolectricTestRunner.class)
public class TyQrAuthTest {

    @Before
    public void clear() {
        // Signed out, the platform has only the homes made in it (the cloud's follow the sign-in).
        com.alratec.communication.sdk.Commander.logout();
        ThingHomeSdk.clear();
    }

    private TyQrAuthActivity open(String token) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TyQrAuthActivity.class).putExtra("token", token);
        return Robolectric.buildActivity(TyQrAuthActivity.class, in).setup().get();
    }

    @Test
    public void A57_aCodeReadByThePlatformScanIsConfirmedForTheCurrentHome() {
        ThingHomeSdk.addHome(new HomeBean(5, "平台的家", 2), Collections.<NormalScene>emptyList());
        TuyaLoginViewModel.familyViewModel.requestHomeData();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.dealDecodeMsg("qr-token");
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals("qr-token", next.getStringExtra("token"));
        TyQrAuthActivity auth = Robolectric.buildActivity(TyQrAuthActivity.class, next).setup().get();
        auth.findViewById(R.id.confirm).performClick();
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
        assertTrue(capture.isFinishing());
    }

    @Test
    public void A57_aRefusedCodeGoesBackToScanning() {
        TuyaLoginViewModel.familyViewModel.requestHomeData();
        TyQrAuthActivity auth = open("qr-token");
        auth.findViewById(R.id.confirm).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权失败"));
        Intent scan = shadowOf(auth).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(auth.isFinishing());
        // the scan screen is kept track of: the sign-in page of its next code closes it
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        open("qr-token");
        assertTrue(capture.isFinishing());
    }
}
