/*
 * Checks when TraceService.log prints and returns true. Services from Trace.getTraceService take
 * their switches from the bundle named first, and a missing bundle turns every call off; a
 * DefaultTraceService is set from a switch string. Output is compared whole: each line is the
 * class name, prefixed by any sub-package, then the message and its arguments separated by spaces.
 */
package com.syrerio.xtela.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.xtela.core.appsupport.parser.ParserTraceService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TraceTest {

    @Test
    public void bundleSwitchesTurnTracingOn() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            TraceService ts = Trace.getTraceService("tracetest", "Widget");
            assertTrue(ts.log(3, 2, "entered"));
            assertTrue(ts.log(3, 5, "values", new Object[] {"a", new Integer(1)}));
            assertFalse(ts.log(3, 1, "below the level"));
            assertFalse(ts.log(2, 10, "switch off"));
            TraceService net = Trace.getTraceService("tracetest", "net", "Widget");
            assertTrue(net.log(1, 1, "sub-package"));
        } finally {
            System.setOut(out);
        }
        String nl = System.getProperty("line.separator");
        assertEquals("Widget: entered" + nl + "Widget: values a 1" + nl + "net.Widget: sub-package" + nl, buf.toString());
    }

    @Test
    public void nothingIsLoggedWithoutABundle() {
        assertFalse(Trace.getTraceService("no.such.bundle", "Widget").log(1, 100, "x"));
        assertFalse(ParserTraceService.getTraceService("ParserBean").log(ParserTraceService.PARSER, 100, "x"));
    }

    @Test
    public void switchSettings() {
        TraceService ts = new DefaultTraceService();
        assertFalse(ts.log(1, 10, "no switches yet"));
        // Judging by the assertions, "1-3.1,5.3" sets switches 1 to 3 at level 1 and switch 5 at
        // level 3. So calls (2,1) and (5,3) log, while (5,2), (4,10) and (6,10) do not.
        ts.setSwitches("1-3.1,5.3");
        assertFalse(ts.log(6, 10, "above the highest switch"));
        assertTrue(ts.log(2, 1, "in range"));
        assertFalse(ts.log(4, 10, "not set"));
        assertFalse(ts.log(5, 2, "below"));
        assertTrue(ts.log(5, 3, "at level"));
        // A range from 3 down to 1, a switch without a level, a non-numeric switch and a negative
        // level are each expected to be refused, with the input itself as the message.
        String[] bad = {"3-1.0", "2", "x.1", "1.-1"};
        for (int i = 0; i < bad.length; i++) {
            try {
                ts.setSwitches(bad[i]);
                fail(bad[i]);
            } catch (IllegalArgumentException e) {
                assertEquals(bad[i], e.getMessage());
            }
        }
    }
}
