/*
 * Runs ParseIDSPolicy.validateIDSFiles twice. On an empty temporary policy file it expects 0. On a
 * path that does not exist it expects a non-zero result and an error printed to System.out, which
 * is captured in a buffer and restored in finally.
 */
package com.syrerio.xtela.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

/** Runs the IDS's parse-ids program, found on PATH. */
public class ParseIDSPolicyTest {

    @Test
    public void policyErrorsArePrinted() throws Exception {
        File policy = File.createTempFile("policy", ".ids");
        policy.deleteOnExit();
        File errors = new File(policy.getPath() + ".err");
        errors.deleteOnExit();
        String root = System.getProperty("java.io.tmpdir");
        assertEquals(0, new ParseIDSPolicy().validateIDSFiles(policy.getPath(), errors.getPath(), root));

        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            // The printed error is expected to name the missing path, which the assertions below
            // search for.
            assertTrue(new ParseIDSPolicy().validateIDSFiles(policy.getPath() + ".missing", errors.getPath(), root) != 0);
        } finally {
            System.setOut(out);
        }
        assertTrue(buf.toString(), buf.toString().contains("** Error in policy file :"));
        assertTrue(buf.toString(), buf.toString().contains("cannot read policy file " + policy.getPath() + ".missing"));
    }
}
