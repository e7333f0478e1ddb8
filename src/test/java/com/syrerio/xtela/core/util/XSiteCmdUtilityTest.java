/*
 * Drives XSiteCmdUtility's login prompt with scripted input. A subclass's static helper feeds a
 * string in as System.in and returns what was printed, which ends with "logged in" or with the
 * exception message. utilityInit runs once, before any test.
 */
package com.syrerio.xtela.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import mgmtserver.ManagementServer;

import org.junit.BeforeClass;
import org.junit.Test;

public class XSiteCmdUtilityTest {

    /** A command-line tool of the product: logs in with what it reads, and prints how it went. */
    static class Tool extends XSiteCmdUtility {
        protected void xsExecute(String[] argstring, BufferedReader reader) {
        }

        static String login(String input) {
            PrintStream out = System.out;
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            System.setIn(new ByteArrayInputStream(input.getBytes()));
            System.setOut(new PrintStream(buf, true));
            try {
                loginToMgmtServer();
                System.out.print("logged in");
            } catch (Exception e) {
                System.out.print(e.getMessage());
            } finally {
                System.setOut(out);
            }
            return buf.toString();
        }
    }

    @BeforeClass
    public static void init() {
        XSiteCmdUtility.utilityInit();
    }

    @Test
    public void login() throws Exception {
        ManagementServer server = new ManagementServer();
        server.start();
        try {
            // The prompts print without newlines, so both appear on one line ahead of the result.
            assertEquals("User: Password: logged in", Tool.login("admin\nxtela\n"));
            // Three wrong pairs use up the attempts. The third pair, admin with XTELA, fails as
            // well, so the password check is case-sensitive.
            String failed = Tool.login("admin\nwrong\nbob\nxtela\nadmin\nXTELA\n");
            assertEquals(3, failed.split("\\*\\*\\* Attempt failed").length - 1);
            assertTrue(failed, failed.endsWith("*** Too many login attempts."));
            // Empty input stops at the user prompt with the authentication message.
            assertEquals("User: Could not authenticate user", Tool.login(""));
        } finally {
            server.stop();
        }
        // with no server to ask, the tool goes on
        assertEquals("User: Password: logged in", Tool.login("admin\nwrong\n"));
    }
}
