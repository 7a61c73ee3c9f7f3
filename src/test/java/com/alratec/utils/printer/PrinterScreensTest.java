package com.alratec.utils.printer;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.alratec.CloudTestApplication;
import com.alratec.DevicePage;
import com.alratec.ui3.activity.printer.PrinterCameraActivity;
import com.alratec.ui3.activity.printer.PrinterCameraPreviewActivity;
import com.alratec.ui3.activity.printer.PrinterGrayscaleActivity;
import com.alratec.ui3.activity.printer.PrinterSortDocActivity;
import com.alratec.utils.jsInterface.AiInterface;
import com.lenovo.octopus.R;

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
 * A71 printer screens (camera preview, grayscale preview, document order) and A70 the print-task
 * queue of a printer gadget (PrintTaskMonitor), on the printers' device pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private String picture() throws Exception {
        File f = new File(app.getCacheDir(), "doc.jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffff0000);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * A71, A69: the Whale printer page's AI scan: the camera preview, its picture made grey on the
     * grayscale screen and used; the page's screen hands it to the printer bridge, which uploads it.
     */
    @Test
    public void a71_a69_whaleAiScan_greyPictureIsUploadedForThePage() throws Exception {
        DevicePage page = DevicePage.ofNew("t_whale");
        try {
            int before = CloudTestApplication.cloud.printerFiles.size();
            ((AiInterface) page.bridge).whalePrinterAIScan();
            Intent toPreview = shadowOf(page.activity).getNextStartedActivityForResult().intent;
            PrinterCameraPreviewActivity preview = Robolectric.buildActivity(PrinterCameraPreviewActivity.class, toPreview)
                    .setup().get();
            ViewGroup buttons = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
            Intent toCamera = shadowOf(preview).getNextStartedActivity();
            // the camera screen gives the camera app a file of the app's file provider
            PrinterCameraActivity camera = Robolectric.buildActivity(PrinterCameraActivity.class, toCamera).setup().get();
            Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
            assertEquals("com.lenovo.octopus.provider", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
            shadowOf(preview).receiveResult(toCamera, Activity.RESULT_OK, new Intent().putExtra("filePath", picture()));

            buttons.getChildAt(1).performClick();
            Intent toGray = shadowOf(preview).getNextStartedActivity();
            PrinterGrayscaleActivity gray = Robolectric.buildActivity(PrinterGrayscaleActivity.class, toGray).setup().get();
            gray.findViewById(R.id.tv_change).performClick();
            gray.findViewById(R.id.tv_save).performClick();
            shadowOf(preview).receiveResult(toGray, shadowOf(gray).getResultCode(), shadowOf(gray).getResultIntent());
            buttons.getChildAt(2).performClick();
            assertTrue(preview.isFinishing());

            shadowOf(page.activity).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
            waitFor(() -> page.got("whaleChooseImage", "\"code\":0"));
            assertEquals(before + 1, CloudTestApplication.cloud.printerFiles.size());
        } finally {
            page.close();
        }
    }

    @Test
    public void a71_grayscale_saveWithoutChangeClosesWithoutResult() throws Exception {
        Intent intent = new Intent(app, PrinterGrayscaleActivity.class).putExtra("filePath", picture());
        PrinterGrayscaleActivity activity = Robolectric.buildActivity(PrinterGrayscaleActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void a71_sortDoc_backReturnsTheList() {
        Intent intent = new Intent(app, PrinterSortDocActivity.class)
                .putStringArrayListExtra("filePathList", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg")));
        PrinterSortDocActivity activity = Robolectric.buildActivity(PrinterSortDocActivity.class, intent).setup().get();
        activity.onBackPressed();
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), shadowOf(activity).getResultIntent().getStringArrayListExtra("filePathList"));
    }

    @Test
    public void a70_printTaskQueue_reportsTheGadgetsTasks() {
        DevicePage page = DevicePage.ofNew("t_dolphin");
        try {
            PrintTaskMonitor.INSTANCE.clearTasks();
            PrintTask task = new PrintTask();
            task.setGadget_id("g-printer");
            task.setTask_id("t1");
            task.setFileName("doc.pdf");
            PrintTaskMonitor.INSTANCE.addTask(task, "g-printer");
            waitFor(() -> page.got("elephantPrintTaskList", "\"name\":\"doc.pdf\""));
            assertEquals(PrintTask.Companion.getQueueStatus(), task.getPrint_status());
        } finally {
            PrintTaskMonitor.INSTANCE.clearTasks();
            PrintTaskMonitor.INSTANCE.setListening(false);
            page.close();
        }
    }
}
