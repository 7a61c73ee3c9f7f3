package com.qualcomm.OfficeRenderer.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job B103: which files the office renderer takes.
 */
public class OfficeRenderB103Test {

    @Test
    public void supportedExtensions() {
        assertTrue(new Extensions("Report.DOCX").isOfficeFormat());
        assertTrue(new Extensions("scan.tif").isTiffFormat());
        assertFalse(new Extensions("README").isSupported());
        assertEquals("gz", Extensions.getExtension("a.tar.gz"));
    }
}
