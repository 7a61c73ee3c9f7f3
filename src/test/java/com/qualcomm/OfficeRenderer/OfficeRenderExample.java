package com.qualcomm.OfficeRenderer;

import com.qualcomm.OfficeRenderer.ips.Extensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the office renderer's extension check (README): before handing a file to the
 * render job (the native library, not here) it asks which files the renderer takes and as what.
 * Prints the answer for each file name.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeRenderExample {
    @Test
    public void run() {
        String[] files = {"周报.docx", "Budget.XLSX", "slides.ppt", "scan.TIF", "invoice.pdf", "photo.png", "README"};
        for (String file : files) {
            Extensions ext = new Extensions(file);
            System.out.println(file + ": extension " + Extensions.getExtension(file) + ", supported " + ext.isSupported()
                    + ", office " + ext.isOfficeFormat() + ", tiff " + ext.isTiffFormat());
        }
    }
}
