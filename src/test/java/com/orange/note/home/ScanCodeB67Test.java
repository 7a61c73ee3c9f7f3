package com.orange.note.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alratec.CloudTestApplication;
import com.alratec.TestUtil;
import com.alratec.communication.utils.MiscUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.orange.note.common.GlobalSettings;
import com.orange.note.home.ui.activity.ScanCodeActivity;
import com.orange.note.jsbridge.rx.JsBridgeBus;
import com.orange.note.jsbridge.rx.JsBridgeEvent;
import com.orange.note.net.NetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * B67: the scan screen reads a code (from the camera, or from a picture after cropping) and
 * hands it to the page that asked, or signs a computer in from its QR code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeB67Test {
    private Subscription subscription;
    private ActivityController<ScanCodeActivity> controller;

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
    }

    @After
    public void tearDown() {
        // closes the camera the screen opened
        controller.pause().stop().destroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        CloudTestApplication.cloud.notes.pcSignIns.remove("pc-app:r-b67");
        GlobalSettings.putString(NetService.BASE_URL_KEY, null);
    }

    private ScanCodeActivity open(Postcard postcard) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        postcard.navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(ScanCodeActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void b67QrCodeInACroppedPictureGoesBackToThePageThatAsked() throws Exception {
        List<JsBridgeEvent> events = new ArrayList<>();
        subscription = JsBridgeBus.getInstance().observe("scan-b67", JsBridgeEvent.class).subscribe(events::add);
        ScanCodeActivity screen = open(ARouter.getInstance().build("/home/scan_code").withString("eventId", "scan-b67"));

        BitMatrix matrix = new QRCodeWriter().encode("https://note.example/paper?id=7", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop-b67.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.onActivityResult(ScanCodeActivity.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra("filePath", file.getPath()));

        TestUtil.waitFor(() -> !events.isEmpty());
        assertEquals("https://note.example/paper?id=7", events.get(0).extras.getString("scanCodeResult"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void b67ComputerSignInCodeSignsTheComputerIn() {
        ScanCodeActivity screen = open(ARouter.getInstance().build("/home/scan_code"));

        screen.getQRCodeResult("ctbauth://login?appid=pc-app&rid=r-b67");

        TestUtil.waitFor(screen::isFinishing);
        assertEquals("扫码登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CloudTestApplication.cloud.notes.pcSignIns.contains("pc-app:r-b67"));
    }

    @Test
    public void b67UnknownCodeIsRefusedAndScanningGoesOn() {
        ScanCodeActivity screen = open(ARouter.getInstance().build("/home/scan_code"));

        screen.getQRCodeResult("just some text");

        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void b67WebLinkOpensOnlyOnAWhiteListedHost() {
        ScanCodeActivity screen = open(ARouter.getInstance().build("/home/scan_code"));

        // no white list is set: no host passes
        screen.getQRCodeResult("https://elsewhere.example.org/page");
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());

        GlobalSettings.putString("host_white_list", "note.example.com");
        screen.getQRCodeResult("https://note.example.com/page");
        // the page is opened in its place
        assertTrue(screen.isFinishing());
    }

    @Test
    public void b67QrPageWithoutParamsIsRefusedAndScanningGoesOn() {
        ScanCodeActivity screen = open(ARouter.getInstance().build("/home/scan_code"));

        screen.getQRCodeResult("https://note.example/qrcode.html?from=app");

        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
