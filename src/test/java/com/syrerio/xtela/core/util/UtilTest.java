/*
 * Checks three string helpers. MIMETranslator maps extensions, file names and MIME types both
 * ways, falling back to octet-stream or .bin for unknown or null input. StringCompare treats null
 * and empty as equal, and StringtoStringArray joins and splits strings, with a __null__ marker for
 * null entries.
 */
package com.syrerio.xtela.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilTest {

    @Test
    public void mimeTypes() {
        MIMETranslator mime = new MIMETranslator();
        assertEquals("text/html", mime.getMIMETypeforExtension("html"));
        // Both a leading dot and letter case are ignored when matching an extension.
        assertEquals("image/gif", mime.getMIMETypeforExtension(".GIF"));
        assertEquals("application/octet-stream", mime.getMIMETypeforExtension(".doc"));
        assertEquals("application/octet-stream", mime.getMIMETypeforExtension(null));
        // logs.tar.gz gives the gzip type, and a name with no dot, such as README, gives the
        // fallback.
        assertEquals("application/x-gzip", mime.getMIMETypeforFilename("logs.tar.gz"));
        assertEquals("application/octet-stream", mime.getMIMETypeforFilename("README"));
        assertEquals("application/octet-stream", mime.getMIMETypeforFilename(null));
        assertEquals(".xml", mime.getExtensionforMIMEType("TEXT/XML"));
        assertEquals(".bin", mime.getExtensionforMIMEType("application/octet-stream"));
        assertEquals(".bin", mime.getExtensionforMIMEType("audio/wav"));
        assertEquals(".bin", mime.getExtensionforMIMEType(null));
    }

    @Test
    public void nullEqualsEmpty() {
        assertTrue(StringCompare.equals(null, ""));
        assertTrue(StringCompare.equals("", null));
        // null equals only null or empty, never a non-empty string; equalsIgnoreCase treats null
        // as equal to null but not to "abc".
        assertFalse(StringCompare.equals(null, "a"));
        assertFalse(StringCompare.equals("abc", "ABC"));
        assertTrue(StringCompare.equalsIgnoreCase("abc", "ABC"));
        assertTrue(StringCompare.equalsIgnoreCase(null, null));
        assertFalse(StringCompare.equalsIgnoreCase("abc", null));
    }

    @Test
    public void delimitedStrings() {
        // Empty fields are skipped, so "a,__null__,,b" yields three entries, with the marker
        // turned back into null.
        assertArrayEquals(new String[] {"a", null, "b"}, StringtoStringArray.stringtoStringArray("a,__null__,,b", ","));
        assertArrayEquals(new String[0], StringtoStringArray.stringtoStringArray(null, ","));
        assertEquals("a;__null__;", StringtoStringArray.stringArraytoString(new String[] {"a", null}, ";"));
        assertNull(StringtoStringArray.stringArraytoString(null, ";"));
        String[] values = {"x", null, "y z"};
        // A round trip through "|" keeps both the null entry and the space in "y z".
        assertArrayEquals(values, StringtoStringArray.stringtoStringArray(StringtoStringArray.stringArraytoString(values, "|"), "|"));
    }
}
