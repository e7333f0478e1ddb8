/*
 * Checks how EventIdToName maps event IDs to names, the table its main method prints, and the
 * message texts of the EventMessageResource bundle in the US locale and at the root. The printed
 * table is caught by swapping System.out for a buffer and restoring it in finally, so a failing
 * call cannot leave later output going into the buffer.
 */
package com.syrerio.xtela.core.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

public class EventTest {

    @Test
    public void eventNames() {
        EventIdToName names = EventIdToName.instance();
        assertEquals("ENDPOINT_UNINSTALLED", names.getEventName(EventMessageResource.ENDPOINT_UNINSTALLED));
        assertEquals("TPMURLRECOVERY", names.getEventName("0x4000c"));
        assertEquals("QOSPDTRECOVERY", names.getEventName("0x80006"));
        assertEquals("SISSAVIOLATION", names.getEventName("0x100004"));
        assertEquals("CSWATASKEVENT", names.getEventName("0x120000"));
        // An ID with no name entry gives null rather than an exception.
        assertNull(names.getEventName("0x20008"));

        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            EventIdToName.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String table = buf.toString();
        // Splitting on \n gives the same count on any OS, since a \r stays inside each piece, and
        // split drops trailing empty strings, so a final newline adds no line.
        assertEquals(41, table.split("\n").length);
        assertTrue(table, table.contains("Name:  HEARTBEATMISSING,\tID:  0x2000a"));
        assertTrue(table, table.contains("Name:  EXECFAILED,\t\tID:  0x20015"));
    }

    @Test
    public void eventMessages() {
        String name = "com.syrerio.xtela.core.mc.EventMessageResource";
        ResourceBundle us = ResourceBundle.getBundle(name, Locale.US);
        assertEquals("Authorization service succeeded: {0}", us.getString(EventMessageResource.AUTHSERVICESUCCESS));
        assertEquals("QOS avg. service time violation {0}", us.getString(EventMessageResource.QOSSTVIOLATION));
        // The root bundle has shorter wording than the US one ("Auth" against "Authorization"), so
        // each assertion shows which bundle answered.
        ResourceBundle base = ResourceBundle.getBundle(name, Locale.ROOT);
        assertEquals("Auth service succeeded: {0}", base.getString(EventMessageResource.AUTHSERVICESUCCESS));
        assertEquals("SI task status {0}", base.getString(EventMessageResource.SITASKEVENT));
    }
}
