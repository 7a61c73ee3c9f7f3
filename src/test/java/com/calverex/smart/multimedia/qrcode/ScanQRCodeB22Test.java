package com.calverex.smart.multimedia.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alratec.TestUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;
import com.calverex.smart.multimedia.qrcode.api.ScanType;
import com.calverex.smart.multimedia.qrcode.api.view.ActionItem;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/** B22: the platform's scan service opens the capture screen, which reads a QR code from a picture of the album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQRCodeB22Test {
    private ActivityController<ScanQRCodeActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void b22AlbumPictureCodeGoesToTheListener() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        ScanQRCodeService service = MicroServiceManager.getInstance()
                .findServiceByInterface(ScanQRCodeService.class.getName());
        service.openScanWithOption(host, new ScanQRCodeOptions(ScanType.QR_CODE, "扫描设备上的二维码",
                        Collections.singletonList(new ActionItem(0, "相册", a -> {
                            a.choosePic();
                            return Unit.INSTANCE;
                        })), true),
                null, (activity, text) -> results.add(text));
        controller = Robolectric.buildActivity(ScanQRCodeActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ScanQRCodeActivity screen = controller.get();
        assertTrue(TestUtil.texts(screen.getWindow().getDecorView()).contains("扫描设备上的二维码"));

        ArrayList<android.view.View> album = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(album, "相册", android.view.View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        BitMatrix matrix = new QRCodeWriter().encode("calverex://device?id=cam-7", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr-b22.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        TestUtil.waitFor(() -> !results.isEmpty());
        assertEquals("calverex://device?id=cam-7", results.get(0));
    }
}
