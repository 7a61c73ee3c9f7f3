package com.alratec.utils.printer;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.alratec.CloudTestApplication;
import com.alratec.communication.sdk.Commander;
import com.alratec.utils.UIUtility;
import com.alratec.utils.jsInterface.AiInterface;
import com.alratec.utils.jsInterface.BNHeadsetInterface;
import com.alratec.utils.jsInterface.DolphinInterface;
import com.alratec.utils.toothbrush.CommonJsInterface;
import com.cyratra.lesdk.LePrinter;
import com.lenevoimage.lesdk.setup.ble.LeBleSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The printer and headset bridges of the device pages (A62 AiInterface, A63 BNHeadsetInterface,
 * A64 DolphinInterface, A66 CommonJsInterface, A67 PrinterJsinterface, A69 WhalePrinterJsinterface)
 * from a page call to the printer, headset or cloud stand-in and back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterBridgesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private BridgeHost host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(BridgeHost.class).setup().get();
    }

    @Test
    public void a64_dolphinPrinterCheckStatus_answersThePrintersState() {
        DolphinInterface bridge = new DolphinInterface(host, host.page);
        bridge.dolphinPrinterCheckStatus("LePrinter-0001", "lan://printer-0001");
        waitFor(() -> host.page.got("dolphinPrinterCheckStatus", "\"msg\":\"Idle\""));
        bridge.dolphinPrinterCheckStatus("gone", "lan://nowhere");
        waitFor(() -> host.page.got("dolphinPrinterCheckStatus", "\"msg\":\"Offline\""));
    }

    @Test
    public void a67_printerCheckStatus_keepsTheAnsweringPrinter() {
        new DolphinInterface(host, host.page);
        PrinterJsinterface.printer = null;
        PrinterJsinterface.INSTANCE.printerCheckStatus("LePrinter-0001", "lan://printer-0001");
        waitFor(() -> host.page.got("printerCheckStatus", "Idle"));
        assertEquals("lan://printer-0001", PrinterJsinterface.printer.getUri());
    }

    @Test
    public void a67_printerCopy_onlyWhenIdle() {
        new DolphinInterface(host, host.page);
        LePrinter device = LePrinter.known.get(0);
        PrinterJsinterface.printer = new LePrinter(device.getName(), device.getUri());
        device.setState(com.cyratra.lesdk.StatusClass.Busy);
        try {
            PrinterJsinterface.INSTANCE.printerCopy("{\"copies\":2}");
            waitFor(() -> host.page.got("printerCopy", "\"msg\":\"Busy\""));
            assertEquals(0, device.getCopies());
        } finally {
            device.setState(com.cyratra.lesdk.StatusClass.Idle);
        }
        PrinterJsinterface.INSTANCE.printerCopy("{\"copies\":2}");
        waitFor(() -> host.page.got("printerCopy", "\"code\":\"0\""));
        assertEquals(2, device.getCopies());
    }

    @Test
    public void a67_chooseTxtFile_convertedInTheCloudReachesThePage() throws Exception {
        Commander.logout();
        UIUtility.lenovoLogin(app);
        waitFor(() -> Commander.checkLoginState() == 0);
        new DolphinInterface(host, host.page);
        File text = new File(app.getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("hello printer".getBytes("UTF-8"));
        }
        PrinterJsinterfaceTxtProcessKt.txtProcess(PrinterJsinterface.INSTANCE, null, text.getAbsolutePath(), "chooseFile");
        waitFor(() -> host.page.got("chooseFile", "\"code\""));
    }

    @Test
    public void a62_whaleSendPreAuthCodeToPrinter_reachesThePrinter() {
        AiInterface bridge = new AiInterface(host, host.page);
        bridge.whaleSendPreAuthCodeToPrinter("code-1", 10);
        waitFor(() -> host.page.got("whaleSendPreAuthCodeToPrinter", "\"code\":\"0\""));
        assertTrue(LeBleSetup.preAuthCodes.contains("code-1"));
    }

    @Test
    public void a63_bnHeadset_scanThenSetEqMode() {
        BNHeadsetInterface bridge = new BNHeadsetInterface(host, host.page);
        bridge.bleScan();
        waitFor(() -> host.page.got("BLEScanResult", "A0:B1:C2:D3:E4:F5"));
        bridge.setHeadsetEqMode("A0:B1:C2:D3:E4:F5", 2);
        waitFor(() -> host.page.got("SetHeadsetEqMode", "\"value\":2"));
        bridge.setHeadsetEqMode("A0:B1:C2:D3:E4:F5", 9);
        waitFor(() -> host.page.got("SetHeadsetEqMode", "\"code\":\"1\""));
        bridge.getHeadsetEqMode("00:00:00:00:00:01");
        waitFor(() -> host.page.got("GetHeadsetEqMode", "\"code\":\"1\""));
    }

    @Test
    public void a69_whaleUploadImages_storesThePicturesInTheFileCenter() throws Exception {
        Commander.logout();
        UIUtility.lenovoLogin(app);
        waitFor(() -> Commander.checkLoginState() == 0);
        new AiInterface(host, host.page);
        File picture = new File(app.getCacheDir(), "page.jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        int before = CloudTestApplication.cloud.printerFiles.size();
        WhalePrinterJsinterface.INSTANCE.uploadImages(new ArrayList<>(Arrays.asList(picture.getAbsolutePath())), 0, "whaleChooseImage");
        waitFor(() -> host.page.got("whaleChooseImage", "\"code\":0"));
        assertEquals(before + 1, CloudTestApplication.cloud.printerFiles.size());
        assertEquals(1, WhalePrinterJsinterface.uploadedFiles.size());
    }

    @Test
    public void a66_commonJsInterface_downloadFileWithoutUrl_answersFailure() {
        CommonJsInterface bridge = new CommonJsInterface(host, host.page);
        bridge.downloadFile("");
        waitFor(() -> host.page.got("downloadFile", "\"state\":\"-1\""));
    }
}
