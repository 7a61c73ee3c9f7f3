package com.alratec.utils.printer;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alratec.DevicePage;
import com.alratec.utils.jsInterface.DolphinInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A68: the Dolphin printer's device page opens a text file: DolphinPrinterJsinterface.openFile hands it to
 * convertTxtToPdf, which has the cloud convert it, fetches the PDF and shows it on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterHelpersA68Test {
    private final Context app = RuntimeEnvironment.getApplication();
    private DevicePage page;

    @After
    public void tearDown() {
        if (page != null) {
            page.close();
        }
    }

    @Test
    public void a68_dolphinOpenTxtFile_pageGetsTheConvertedPdf() throws Exception {
        page = DevicePage.ofNew("t_dolphin");
        DolphinInterface bridge = (DolphinInterface) page.bridge;
        File text = new File(app.getCacheDir(), "a68.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("hello dolphin".getBytes("UTF-8"));
        }

        bridge.dolphinPrinterOpenFile(new File(app.getCacheDir(), "missing.txt").getAbsolutePath());
        waitFor(() -> page.got("dolphinChooseFile", "file not found"));

        bridge.dolphinPrinterOpenFile(text.getAbsolutePath());
        waitFor(() -> page.got("dolphinChooseFile", "\"code\":\"0\""));
        assertTrue(page.got("dolphinChooseFile", ".pdf"));
    }
}
