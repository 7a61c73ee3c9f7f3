package com.qualcomm.OfficeRenderer.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Job B103: which files the office renderer takes, and a render job without the native library.
 */
public class OfficeRenderB103Test {

    @Test
    public void supportedExtensions() {
        assertTrue(new Extensions("Report.DOCX").isOfficeFormat());
        assertTrue(new Extensions("scan.tif").isTiffFormat());
        assertFalse(new Extensions("README").isSupported());
        assertEquals("gz", Extensions.getExtension("a.tar.gz"));
    }

    @Test
    public void renderJobNeedsNativeLibrary() {
        try {
            new IPS("in.pdf");
            fail("the native renderer is not on this machine");
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("Unable to load JNI component for IPS"));
        }
    }
}
