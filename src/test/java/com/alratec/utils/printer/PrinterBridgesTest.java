package com.alratec.utils.printer;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.alratec.CloudTestApplication;
import com.alratec.DevicePage;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.utils.SSLUtils;
import com.alratec.utils.JSInterfaceNew;
import com.alratec.utils.jsInterface.AiInterface;
import com.alratec.utils.jsInterface.BNHeadsetInterface;
import com.alratec.utils.jsInterface.DolphinInterface;
import com.alratec.utils.toothbrush.CommonJsInterface;
import com.cyratra.lesdk.LePrinter;
import com.evnenex.business.EvnenexBleSdk;
import com.lenevoimage.lesdk.setup.ble.LeBleSetup;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The device pages of printers, a headset and a toothbrush, opened as a device card opens them,
 * with the bridge of their kind (A62 AiInterface, A63 BNHeadsetInterface, A64 DolphinInterface,
 * A66 CommonJsInterface, A67 the plain page's PrinterJsinterface calls): from a page call to the
 * printer, headset or cloud stand-in and back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterBridgesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private DevicePage page;

    @After
    public void close() {
        if (page != null) {
            page.close();
        }
    }

    private File picture() throws Exception {
        File f = new File(app.getCacheDir(), "page.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void a64_dolphinPrinterCheckStatus_answersThePrintersState() {
        page = DevicePage.ofNew("t_dolphin");
        DolphinInterface bridge = (DolphinInterface) page.bridge;
        bridge.dolphinPrinterCheckStatus("LePrinter-0001", "lan://printer-0001");
        waitFor(() -> page.got("dolphinPrinterCheckStatus", "\"msg\":\"Idle\""));
        bridge.dolphinPrinterCheckStatus("gone", "lan://nowhere");
        waitFor(() -> page.got("dolphinPrinterCheckStatus", "\"msg\":\"Offline\""));
    }

    @Test
    public void a67_printerPage_checkStatusKeepsThePrinter_copyOnlyWhenIdle() {
        page = DevicePage.ofNew("t_printer");
        assertEquals(JSInterfaceNew.class, page.bridge.getClass());
        PrinterJsinterface.printer = null;
        page.bridge.printerCheckStatus("LePrinter-0001", "lan://printer-0001");
        waitFor(() -> page.got("printerCheckStatus", "Idle"));
        assertEquals("lan://printer-0001", PrinterJsinterface.printer.getUri());

        LePrinter device = LePrinter.known.get(0);
        device.setState(com.cyratra.lesdk.StatusClass.Busy);
        try {
            page.bridge.printerCopy("{\"copies\":2}");
            waitFor(() -> page.got("printerCopy", "\"msg\":\"Busy\""));
            assertEquals(0, device.getCopies());
        } finally {
            device.setState(com.cyratra.lesdk.StatusClass.Idle);
        }
        page.bridge.printerCopy("{\"copies\":2}");
        waitFor(() -> page.got("printerCopy", "\"code\":\"0\""));
        assertEquals(2, device.getCopies());
    }

    @Test
    public void a67_removeHandwriting_thePictureGoesToTheFileCenter() throws Exception {
        page = DevicePage.ofNew("t_printer");
        int before = CloudTestApplication.cloud.printerFiles.size();
        page.bridge.removeHandwriting(picture().getAbsolutePath(), "");
        waitFor(() -> page.got("removeHandwriting", "\"code\":\"0\""));
        assertEquals(before + 1, CloudTestApplication.cloud.printerFiles.size());
    }

    @Test
    public void a67_chosenTxtFile_convertedInTheCloudReachesThePage() throws Exception {
        page = DevicePage.ofNew("t_printer");
        File text = new File(app.getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("hello printer".getBytes("UTF-8"));
        }
        page.bridge.chooseFile();
        Intent picker = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        shadowOf(page.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        // the cloud's PDF comes back (its pages are not drawn here: Robolectric has no PDF renderer)
        waitFor(() -> page.got("chooseFile", "\"originFileExtension\":\"pdf\""));
    }

    @Test
    public void a62_whaleChosenWordDocument_convertedInTheCloudReachesThePage() throws Exception {
        page = DevicePage.ofNew("t_whale");
        File word = new File(app.getCacheDir(), "letter.docx");
        try (FileOutputStream out = new FileOutputStream(word)) {
            out.write("not a pdf".getBytes("UTF-8"));
        }
        ((AiInterface) page.bridge).whaleChooseFile();
        Intent picker = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        shadowOf(page.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(word)));
        // the page gets the cloud's PDF of the document, not the document's bytes under a .pdf name
        waitFor(() -> page.got("whaleChooseFile", "\"originFileExtension\":\"docx\""));
    }

    @Test
    public void a62_whaleSendPreAuthCodeToPrinter_reachesThePrinter() {
        page = DevicePage.ofNew("t_whale");
        ((AiInterface) page.bridge).whaleSendPreAuthCodeToPrinter("code-1", 10);
        waitFor(() -> page.got("whaleSendPreAuthCodeToPrinter", "\"code\":\"0\""));
        assertTrue(LeBleSetup.preAuthCodes.contains("code-1"));
    }

    @Test
    public void a63_bnHeadset_scanThenSetEqMode() {
        page = DevicePage.ofNew("t_headset");
        BNHeadsetInterface bridge = (BNHeadsetInterface) page.bridge;
        bridge.bleScan();
        waitFor(() -> page.got("BLEScanResult", "A0:B1:C2:D3:E4:F5"));
        bridge.setHeadsetEqMode("A0:B1:C2:D3:E4:F5", 2);
        waitFor(() -> page.got("SetHeadsetEqMode", "\"value\":2"));
        bridge.setHeadsetEqMode("A0:B1:C2:D3:E4:F5", 9);
        waitFor(() -> page.got("SetHeadsetEqMode", "\"code\":\"1\""));
        bridge.getHeadsetEqMode("00:00:00:00:00:01");
        waitFor(() -> page.got("GetHeadsetEqMode", "\"code\":\"1\""));
    }

    @Test
    public void a62_a63_a64_customEqModeNotAList_answersParamError() {
        String mac = "A0:B1:C2:D3:E4:F5";
        page = DevicePage.ofNew("t_whale");
        ((AiInterface) page.bridge).setHeadsetCustomEqMode(mac, "0,2,-3");
        waitFor(() -> page.got("SetHeadsetCustomEqMode", "param error"));
        page.close();
        page = DevicePage.ofNew("t_headset");
        ((BNHeadsetInterface) page.bridge).setHeadsetCustomEqMode(mac, "0,2,-3");
        waitFor(() -> page.got("SetHeadsetCustomEqMode", "param error"));
        page.close();
        page = DevicePage.ofNew("t_dolphin");
        ((DolphinInterface) page.bridge).setHeadsetCustomEqMode(mac, "0,2,-3");
        waitFor(() -> page.got("SetHeadsetCustomEqMode", "param error"));
    }

    @Test
    public void a67_convertedPdfNotInTheFileCenter_pageGetsFailure() {
        page = DevicePage.ofNew("t_printer");
        PrinterJsinterface.INSTANCE.downloadFile("gone.pdf", new File(app.getCacheDir(), "gone.pdf").getAbsolutePath(), "chooseFile");
        waitFor(() -> page.got("chooseFile", "download failed"));
    }

    @Test
    public void a66_toothbrushPage_otaDownloadReachesThePage_mtuReachesTheBrush() throws Exception {
        // the phone's Bluetooth is on; the host runs the downloader's service in the app's process
        shadowOf((Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        page = DevicePage.ofNew("t_toothbrush");
        CommonJsInterface bridge = (CommonJsInterface) page.bridge;
        // the brush takes the page's BLE connection
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(DataPool.gadgetInfoById(page.gadgetId).getMac())).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        gatt.connect();
        waitFor(() -> bridge.getDevice() != null);
        bridge.setMTU(185);
        waitFor(() -> page.got("configMTU", "\"value\":185"));

        // the phone trusts the file's host (the cloud's certificate)
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLUtils.getSslContext(app).getSocketFactory());
        try {
            bridge.downloadFile("https://" + CloudTestApplication.cloud.address() + "/plugin/t_toothbrush.zip");
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the downloader's messages come 10 ms apart
                return page.got("downloadFile", "504B0304"); // the file's first bytes (a zip), as hex
            });
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
        }

        // a file on another host gets no user key or session
        List<String> sessions = new CopyOnWriteArrayList<>();
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/ota.img", exchange -> {
            sessions.add(exchange.getRequestHeaders().getFirst("x-lenovows-userkey") + "/"
                    + exchange.getRequestHeaders().getFirst("octopus_sid"));
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        other.start();
        try {
            bridge.downloadFile("http://localhost:" + other.getAddress().getPort() + "/ota.img");
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return page.got("downloadFile", "010203");
            });
            assertEquals("null/null", sessions.get(0));
        } finally {
            other.stop(0);
        }
    }

    @Test
    public void a62_a64_headsetScanAndPairingReachTheWhaleAndDolphinPages() {
        BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("A0:B1:C2:D3:E4:F5");
        for (String type : new String[]{"t_whale", "t_dolphin"}) {
            if (page != null) {
                page.close();
            }
            page = DevicePage.ofNew(type);
            // a scan of the headset SDK, as the headset's own page starts one
            EvnenexBleSdk.getInstance().startScan();
            waitFor(() -> page.got("BLEScanResult", "A0:B1:C2:D3:E4:F5"));
            // the system tells of the pairing
            shadowOf(headset).setBondState(BluetoothDevice.BOND_BONDED);
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
            waitFor(() -> page.got("BondStatus", String.valueOf(BluetoothDevice.BOND_BONDED)));
        }
    }

    @Test
    public void a66_toothbrushPage_downloadFileWithoutUrl_answersFailure() {
        page = DevicePage.ofNew("t_toothbrush");
        ((CommonJsInterface) page.bridge).downloadFile("");
        waitFor(() -> page.got("downloadFile", "\"state\":\"-1\""));
    }
}
