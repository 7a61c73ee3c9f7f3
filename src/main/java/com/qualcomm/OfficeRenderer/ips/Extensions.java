/*
 * Classifies a file name by its extension. The constructor takes the text after the last dot and
 * lower-cases it. The query methods then test that text against fixed lists of office and
 * non-office formats, held in lookup sets.
 */
package com.qualcomm.OfficeRenderer.ips;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Extensions 
{

    private String Extension;

    // Extensions supported by Direct Office.
    private static final String[] EXT_OFFICE = { "doc", "docx", "xls", "xlsx",
        "ppt", "pptx" };

    // Non-Office extensions supported.
    private static final String[] EXT_NON_OFFICE = { "pdf",
        "jpg", "jpeg", "tif", "tiff", "pdf", "ps", "xps" };

        /**
         * Merged list that feeds the supported-format set below; static initializers run in
         * textual order, so both source arrays already exist here.
         */
        private static final String[] EXT_SUPPORTED = concat(EXT_OFFICE, EXT_NON_OFFICE);

        private static final Set<String> EXT_SUPPORTED_SET = new HashSet<String>(
                Arrays.asList(EXT_SUPPORTED));

    private static final Set<String> EXT_OFFICE_SET = new HashSet<String>(
            Arrays.asList(EXT_OFFICE));

    private static String[] concat(final String[] a, final String[] b)
    {
        if (a == null)
            return b;
        if (b == null)
            return a;
        final String[] r = new String[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    // Extract file extension.
    public static String getExtension(String file) 
    {
        String extension = null;
        // Using the last dot keeps only the final suffix, so "report.v2.DOCX" yields "DOCX"; a
        // name with no dot gives null, and a null name throws NullPointerException.
        int position = file.lastIndexOf('.');
        if (position >= 0 && position != file.length()) 
        {
            extension = file.substring(position + 1);
        }
        return extension;
    }

    public Extensions(String file) 
    {
        Extension = getExtension(file);
        if (Extension != null) 
        {
            // Locale.US keeps lower-casing independent of the device locale, so "DOCX" always
            // becomes "docx".
            Extension = Extension.toLowerCase(Locale.US);
        }
    }

    public boolean isSupported() 
    {
        // A null extension is never found, so names without a dot are unsupported.
        return (EXT_SUPPORTED_SET.contains(Extension));
    }

    public boolean isTiffFormat() 
    {
        boolean result = false;
        if (Extension != null) 
        {
            result = Extension.matches("tiff|tif");
        }
        return result;
    }

    public boolean isOfficeFormat() 
    {
        return EXT_OFFICE_SET.contains(Extension);
    }
}
