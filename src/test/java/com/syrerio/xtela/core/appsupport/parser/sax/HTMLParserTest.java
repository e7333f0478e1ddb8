/*
 * Tests HTMLParser as a SAX 1 parser, fed through a reader, a system id and a byte stream with an
 * encoding. DocumentEventMulticaster and ErrorEventMulticaster pass each event to every added
 * handler, where a selective handler receives only the events it has switched on with
 * setNotifyEventProperty. The expectations show script content arriving as one text event with its
 * '<' intact, attributes in either quote style read without quotes, and an exception from a
 * handler stopping the parse and reaching the caller.
 */
package com.syrerio.xtela.core.appsupport.parser.sax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.syrerio.xtela.core.appsupport.parser.sax.util.BaseSelectiveDocumentHandler;
import com.syrerio.xtela.core.appsupport.parser.sax.util.BaseSelectiveErrorHandler;
import com.syrerio.xtela.core.appsupport.parser.sax.util.DocumentEventMulticaster;
import com.syrerio.xtela.core.appsupport.parser.sax.util.ErrorEventMulticaster;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** An HTML page through HTMLParser and the multicasters to a plain and a selective handler. */
public class HTMLParserTest {

    /**
     * The script holds "a < b", which must not start a tag, and the body mixes double and single
     * quotes.
     */
    private static final String PAGE = "<html><head><script>if (a < b) x();</script></head>"
        + "<body bgcolor=\"white\" class='main'>Hello</body></html>";

    /**
     * What a plain handler receives from PAGE, whether parsed from a reader or from a file.
     */
    private static final String ALL_EVENTS = "[startDocument, start html, start head, start script, "
        + "chars if (a < b) x();, end script, end head, start body bgcolor=white class=main, chars Hello, "
        + "end body, end html, endDocument]";

    /** Records every event it is given. */
    static class Plain extends HandlerBase {
        List<String> events = new ArrayList<String>();

        public void startDocument() { events.add("startDocument"); }
        public void endDocument() { events.add("endDocument"); }
        public void endElement(String name) { events.add("end " + name); }
        public void characters(char[] ch, int start, int length) {
            // Zero-length runs add nothing, so the lists hold only real text.
            if (length > 0)
                events.add("chars " + new String(ch, start, length));
        }
        public void startElement(String name, AttributeList atts) {
            String event = "start " + name;
            for (int i = 0; i < atts.getLength(); i++)
                event += " " + atts.getName(i) + "=" + atts.getValue(i);
            events.add(event);
        }
        public void warning(SAXParseException e) { events.add("warning"); }
        public void error(SAXParseException e) { events.add("error"); }
    }

    /** Asks for start element events only. */
    static class StartsOnly extends BaseSelectiveDocumentHandler {
        List<String> names = new ArrayList<String>();

        /**
         * Only startElement is switched on; endElement still records, so any end event reaching it
         * would show.
         */
        StartsOnly() { setNotifyEventProperty("startElement", true); }
        public void startElement(String name, AttributeList atts) { names.add(name); }
        public void endElement(String name) { names.add("end " + name); }
    }

    /** Asks for error events only. */
    static class ErrorsOnly extends BaseSelectiveErrorHandler {
        List<String> events = new ArrayList<String>();

        ErrorsOnly() { setNotifyEventProperty("error", true); }
        public void warning(SAXParseException e) { events.add("warning"); }
        public void error(SAXParseException e) { events.add("error"); }
    }

    @Test
    public void pageEventsReachEachHandler() throws Exception {
        HTMLParser parser = new HTMLParser();
        // The multicaster is built over the parser and becomes its one document handler, then
        // forwards each event to both handlers.
        DocumentEventMulticaster multicaster = new DocumentEventMulticaster(parser);
        Plain plain = new Plain();
        StartsOnly selective = new StartsOnly();
        multicaster.addHandler(plain);
        multicaster.addHandler(selective);
        parser.setDocumentHandler(multicaster);
        parser.parse(new InputSource(new StringReader(PAGE)));
        assertEquals(ALL_EVENTS, plain.events.toString());
        // No end names or text, since the selective handler switched on start elements only.
        assertEquals("[html, head, script, body]", selective.names.toString());
    }

    @Test
    public void pageFromSystemId() throws Exception {
        File page = File.createTempFile("page", ".html");
        page.deleteOnExit();
        FileWriter writer = new FileWriter(page);
        writer.write(PAGE);
        writer.close();
        HTMLParser parser = new HTMLParser();
        Plain plain = new Plain();
        parser.setDocumentHandler(plain);
        // Parsed by the URL string of the file, as a system id, with the same events as from a
        // reader.
        parser.parse(page.toURI().toURL().toString());
        assertEquals(ALL_EVENTS, plain.events.toString());
    }

    @Test
    public void pageInTheEncodingOfItsInputSource() throws Exception {
        // é is a single byte in ISO-8859-1 that a UTF-8 reading would not turn back into é;
        // setEncoding tells the parser which charset to use.
        InputSource input = new InputSource(new ByteArrayInputStream("<p>caf\u00e9</p>".getBytes("ISO-8859-1")));
        input.setEncoding("ISO-8859-1");
        HTMLParser parser = new HTMLParser();
        Plain plain = new Plain();
        parser.setDocumentHandler(plain);
        parser.parse(input);
        assertEquals("[startDocument, start p, chars caf\u00e9, end p, endDocument]", plain.events.toString());
    }

    /** Throws when it is given the element or text named. */
    static class Failing extends HandlerBase {
        String name;

        Failing(String name) { this.name = name; }
        public void startElement(String element, AttributeList atts) throws SAXException {
            if (element.equals(name))
                throw new SAXException("stop at " + name);
        }
        public void characters(char[] ch, int start, int length) throws SAXException {
            // Text is tested through startElement with no attributes, so a text run equal to the
            // name throws as well.
            startElement(new String(ch, start, length), null);
        }
    }

    @Test
    public void handlerExceptionsStopTheParse() throws Exception {
        // a declaration, a tag, text before a tag and a script block
        String[][] pages = {{"<!DOCTYPE html><p>", "!DOCTYPE html"}, {"<p>x", "p"}, {"a<p>", "a"},
            {"<script>s</script><p>", "s"}};
        // Each page must fail with the handler's own message, so the parser passes the
        // SAXException through rather than swallowing or wrapping it.
        for (int i = 0; i < pages.length; i++) {
            HTMLParser parser = new HTMLParser();
            parser.setDocumentHandler(new Failing(pages[i][1]));
            try {
                parser.parse(new InputSource(new StringReader(pages[i][0])));
                fail(pages[i][0]);
            } catch (SAXException e) {
                assertEquals("stop at " + pages[i][1], e.getMessage());
            }
        }
    }

    @Test
    public void errorEventsReachEachHandler() throws Exception {
        // The multicaster needs a parser, but its warning and error are called directly here.
        ErrorEventMulticaster multicaster = new ErrorEventMulticaster(new HTMLParser());
        Plain plain = new Plain();
        ErrorsOnly selective = new ErrorsOnly();
        multicaster.addHandler(plain);
        multicaster.addHandler(selective);
        // A null locator is enough, since the handlers only record the event kind.
        SAXParseException e = new SAXParseException("bad", null);
        multicaster.warning(e);
        multicaster.error(e);
        assertEquals("[warning, error]", plain.events.toString());
        // The selective handler switched on errors only, so the warning stops at the multicaster.
        assertEquals("[error]", selective.events.toString());
    }
}
