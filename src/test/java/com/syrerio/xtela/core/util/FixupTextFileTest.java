/*
 * Runs FixupTextFile.main on a file with mixed CRLF and lone-CR line ends, once into a second file
 * and once onto itself. In both runs it expects each line, the last one included, to end with
 * line.separator.
 */
package com.syrerio.xtela.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FixupTextFileTest {

    @Test
    public void lineEndsFollowTheOS() throws Exception {
        File orig = File.createTempFile("fixup", ".txt");
        File dest = new File(orig.getPath() + ".out");
        orig.deleteOnExit();
        dest.deleteOnExit();
        Files.write(orig.toPath(), "one\r\ntwo\rthree".getBytes());
        String nl = System.getProperty("line.separator");
        String expected = "one" + nl + "two" + nl + "three" + nl;

        FixupTextFile.main(new String[] {orig.getPath(), dest.getPath()});
        assertEquals(expected, new String(Files.readAllBytes(dest.toPath())));
        // When the output goes to another file, the source keeps its original bytes.
        assertEquals("one\r\ntwo\rthree", new String(Files.readAllBytes(orig.toPath())));

        FixupTextFile.main(new String[] {orig.getPath(), orig.getPath()});
        assertEquals(expected, new String(Files.readAllBytes(orig.toPath())));
        // Writing a file onto itself is expected to leave no _temp file beside it afterwards.
        assertFalse(new File(orig.getPath() + "_temp").exists());
    }
}
