/*
 * Runs log lines through ParserBean into each of the four listeners and checks the statistics
 * events a Consumer receives from the listener. Each test parses two lines, with a fresh parser
 * per line, then compares the first record's events in order and spot-checks the second. The
 * expectations show a CLF date turned into a GMT dateStamp plus its offset, a "-" giving an empty
 * string or a zero size, and the consumer told done() once it is removed.
 */
package com.syrerio.xtela.core.appsupport.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.xtela.core.appsupport.listeners.crawlerlisteners.CrawlerListener;
import com.syrerio.xtela.core.appsupport.listeners.cswalisteners.CSWAListener;
import com.syrerio.xtela.core.appsupport.listeners.eaalisteners.EAAListener;
import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.appsupport.listeners.stmlisteners.STMListener;
import com.syrerio.xtela.core.appsupport.parser.ParserBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** Log lines through ParserBean and each listener to a consumer of the statistics bean. */
public class ListenersTest {

    /** Records each property change as name=value, and whether done() was called. */
    static class Consumer implements PropertyChangeListener, NotifyDone {
        List<String> values = new ArrayList<String>();
        boolean done = false;

        public void propertyChange(PropertyChangeEvent e) {
            Object v = e.getNewValue();
            // Arrays are shown as lists, so a String[] of foo and bar reads [foo, bar] and can be
            // compared as text.
            values.add(e.getPropertyName() + "=" + (v instanceof Object[] ? Arrays.asList((Object[]) v) : v));
        }

        public void done() {
            done = true;
        }

        /** The values of the first record, joined by '|'. */
        String first() {
            // The sublist ends just after the first terminator; with no terminator, indexOf gives
            // -1 and the result is empty.
            return String.join("|", values.subList(0, values.indexOf("recordTerminated=true") + 1));
        }

        int records() {
            return Collections.frequency(values, "recordTerminated=true");
        }
    }

    /**
     * Each call builds a new ParserBean with a single template; true means the line matched it.
     */
    private static void parse(PropertyChangeListener listener, String template, String line) throws Exception {
        ParserBean parser = new ParserBean(new String[] {template});
        parser.addPropertyChangeListener(listener);
        assertTrue(parser.parse(line));
    }

    /**
     * Common fields, firing recordID, taskInfoID, requestIP, userName, userAuth, GMTOffset with
     * dateStamp, method, URI, protocolVersion, statusCode and contentLength in that order; the
     * trailing space lets each test append its own keys.
     */
    private static final String CLF = "%R %t %H %n %u [%D] \"%E %r %v\" %c %b ";

    @Test
    public void crawlerRecords() throws Exception {
        CrawlerListener listener = new CrawlerListener();
        Consumer consumer = new Consumer();
        listener.addPropertyChangeListener(consumer);
        String template = CLF + "%f %P %g %I %C\n";
        // The "-" user name becomes an empty userName, and 13:55:36 at -0700 becomes 20:55:36 GMT;
        // the last field runs to the newline, so "baz, qux" gives [baz, qux].
        parse(listener, template, "7 3 10.0.0.1 - bob [10/Oct/2000:13:55:36 -0700] \"GET /index.html HTTP/1.0\" 200 2326 - 80 4096 foo,bar baz, qux\n");
        // Here the "-" falls on userAuth, and the unsigned offset 0100 is read as +0100, so
        // 01:00:00 becomes 00:00:00 GMT.
        parse(listener, template, "8 3 10.0.0.2 ann - [11/Oct/2000:01:00:00 0100] \"POST /form HTTP/1.1\" 302 0 http://ref/ 8080 512 x y\n");
        assertEquals("recordID=7|taskInfoID=3|requestIP=10.0.0.1|userName=|userAuth=bob|GMTOffset=-0700"
            + "|dateStamp=2000-10-10 20:55:36|method=GET|URI=/index.html|protocolVersion=HTTP/1.0|statusCode=200"
            + "|contentLength=2326|referringURL=|requestPort=80|aggregateSize=4096|stringFound=[foo, bar]"
            + "|stringNotFound=[baz, qux]|recordTerminated=true", consumer.first());
        assertEquals(2, consumer.records());
        assertTrue(consumer.values.containsAll(Arrays.asList("userName=ann", "userAuth=", "GMTOffset=+0100",
            "dateStamp=2000-10-11 00:00:00", "referringURL=http://ref/", "stringNotFound=[y]")));
        listener.removePropertyChangeListener(consumer);
        assertTrue(consumer.done);
    }

    @Test
    public void cswaRecords() throws Exception {
        CSWAListener listener = new CSWAListener();
        Consumer consumer = new Consumer();
        listener.addPropertyChangeListener(consumer);
        // CSWA maps %r to requestedURI rather than URI, reads the quoted %f and %U as referringURI
        // and userAgent, and fires only the template's fields, so no recordID or userName appears.
        parse(listener, "%H %u [%D] \"%E %r %v\" %c %b \"%f\" \"%U\"\n",
            "10.0.0.1 bob [10/Oct/2000:13:55:36 -0700] \"GET /a.html HTTP/1.0\" 200 2326 \"-\" \"Mozilla/4.0\"\n");
        // A second template form without brackets: %Z and %z take the date and time, the dateStamp
        // passes through as is with a GMTOffset of 0, and "-" gives contentLength 0.
        parse(listener, "%Z %z %H %E %r %c %b\n", "2000-10-12 08:30:00 10.0.0.2 GET /b.html 404 -\n");
        assertEquals("requestIP=10.0.0.1|userAuth=bob|GMTOffset=-0700|dateStamp=2000-10-10 20:55:36|method=GET"
            + "|requestedURI=/a.html|protocolVersion=HTTP/1.0|statusCode=200|contentLength=2326|referringURI="
            + "|userAgent=Mozilla/4.0|recordTerminated=true", consumer.first());
        assertEquals(2, consumer.records());
        assertTrue(consumer.values.containsAll(Arrays.asList("GMTOffset=0", "dateStamp=2000-10-12 08:30:00",
            "requestedURI=/b.html", "statusCode=404", "contentLength=0")));
        listener.removePropertyChangeListener(consumer);
        assertTrue(consumer.done);
    }

    @Test
    public void eaaRecords() throws Exception {
        EAAListener listener = new EAAListener();
        Consumer consumer = new Consumer();
        listener.addPropertyChangeListener(consumer);
        // EAA keys: %S serverIp, then %o roundTripTime, %e serviceTime, %p pageRenderTime and %i
        // timeOnPage.
        String template = CLF + "%S %o %e %p %i\n";
        parse(listener, template, "7 3 10.0.0.1 - bob [10/Oct/2000:13:55:36 -0700] \"GET /a HTTP/1.0\" 200 10 192.168.0.9 120 80 30 5000\n");
        parse(listener, template, "8 3 10.0.0.2 - - [10/Oct/2000:13:55:37 -0700] \"GET /b HTTP/1.0\" 200 10 192.168.0.8 121 81 31 6000\n");
        assertEquals("recordID=7|taskInfoID=3|requestIP=10.0.0.1|userName=|userAuth=bob|GMTOffset=-0700"
            + "|dateStamp=2000-10-10 20:55:36|method=GET|URI=/a|protocolVersion=HTTP/1.0|statusCode=200"
            + "|contentLength=10|serverIp=192.168.0.9|roundTripTime=120|serviceTime=80|pageRenderTime=30"
            + "|timeOnPage=5000|recordTerminated=true", consumer.first());
        assertEquals(2, consumer.records());
        assertTrue(consumer.values.containsAll(Arrays.asList("serverIp=192.168.0.8", "roundTripTime=121",
            "timeOnPage=6000", "dateStamp=2000-10-10 20:55:37")));
        listener.removePropertyChangeListener(consumer);
        assertTrue(consumer.done);
    }

    @Test
    public void stmRecords() throws Exception {
        STMListener listener = new STMListener();
        Consumer consumer = new Consumer();
        listener.addPropertyChangeListener(consumer);
        String template = CLF + "%O %o %e %I %C\n";
        parse(listener, template, "7 3 10.0.0.1 - bob [10/Oct/2000:13:55:36 -0700] \"GET /a HTTP/1.0\" 200 10 S1 120 80 Welcome,Total Error, Sorry\n");
        // A single word per list still gives a one-element array, such as [Welcome].
        parse(listener, template, "8 3 10.0.0.1 - bob [10/Oct/2000:13:56:36 -0700] \"GET /a HTTP/1.0\" 200 10 S1 130 90 Welcome x\n");
        assertEquals("recordID=7|taskInfoID=3|requestIP=10.0.0.1|userName=|userAuth=bob|GMTOffset=-0700"
            + "|dateStamp=2000-10-10 20:55:36|method=GET|URI=/a|protocolVersion=HTTP/1.0|statusCode=200"
            + "|contentLength=10|sid=S1|roundTripTime=120|serviceTime=80|stringFound=[Welcome, Total]"
            + "|stringNotFound=[Error, Sorry]|recordTerminated=true", consumer.first());
        // values repeated from the first record still reach the consumer
        assertEquals(2, Collections.frequency(consumer.values, "sid=S1"));
        assertEquals(2, consumer.records());
        assertTrue(consumer.values.containsAll(Arrays.asList("roundTripTime=130", "stringFound=[Welcome]",
            "stringNotFound=[x]", "dateStamp=2000-10-10 20:56:36")));
        listener.removePropertyChangeListener(consumer);
        assertTrue(consumer.done);
    }

    /**
     * Under a German default locale the English month "Oct" must still parse, and a "-" size must
     * give contentLength 0, for each listener.
     */
    @Test
    public void clfDatesUnderAnotherLocaleAndNoBody() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Held as Object[], so addPropertyChangeListener is reached by reflection; each
            // listener is also cast to PropertyChangeListener for parse.
            Object[] listeners = {new CrawlerListener(), new CSWAListener(), new EAAListener(), new STMListener()};
            for (int i = 0; i < listeners.length; i++) {
                Consumer consumer = new Consumer();
                listeners[i].getClass().getMethod("addPropertyChangeListener", PropertyChangeListener.class)
                    .invoke(listeners[i], consumer);
                parse((PropertyChangeListener) listeners[i], "%H [%D] %b\n", "10.0.0.1 [10/Oct/2000:13:55:36 -0700] -\n");
                // Only the three template fields and the terminator fire, in template order, with
                // the date split into offset and GMT stamp.
                assertEquals("requestIP=10.0.0.1|GMTOffset=-0700|dateStamp=2000-10-10 20:55:36|contentLength=0"
                    + "|recordTerminated=true", consumer.first());
            }
        } finally {
            // Restored in finally so later tests keep the original locale.
            Locale.setDefault(locale);
        }
    }
}
