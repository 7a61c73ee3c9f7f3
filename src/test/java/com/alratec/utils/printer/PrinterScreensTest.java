package com.alratec.utils.printer;

import static com.alratec.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alratec.ui3.activity.printer.PrinterGrayscaleActivity;
import com.alratec.ui3.activity.printer.PrinterSortDocActivity;
import com.lenovo.octopus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A71 printer screens (grayscale preview, document order) and A70 the print-task queue of a
 * printer gadget (PrintTaskMonitor).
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

    @Test
    public void a71_grayscale_saveReturnsTheGreyCopy() throws Exception {
        Intent intent = new Intent(app, PrinterGrayscaleActivity.class).putExtra("filePath", picture());
        PrinterGrayscaleActivity activity = Robolectric.buildActivity(PrinterGrayscaleActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_change).performClick();
        activity.findViewById(R.id.tv_save).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(new File(shadow.getResultIntent().getStringExtra("filePath")).exists());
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
        BridgeHost host = Robolectric.buildActivity(BridgeHost.class).setup().get();
        new com.alratec.utils.jsInterface.DolphinInterface(host, host.page);
        PrintTaskMonitor.INSTANCE.clearTasks();
        PrintTask task = new PrintTask();
        task.setGadget_id("g-printer");
        task.setTask_id("t1");
        task.setFileName("doc.pdf");
        PrintTaskMonitor.INSTANCE.addTask(task, "g-printer");
        waitFor(() -> host.page.got("elephantPrintTaskList", "\"name\":\"doc.pdf\""));
        assertEquals(PrintTask.Companion.getQueueStatus(), task.getPrint_status());
        PrintTaskMonitor.INSTANCE.clearTasks();
        PrintTaskMonitor.INSTANCE.setListening(false);
    }
}
