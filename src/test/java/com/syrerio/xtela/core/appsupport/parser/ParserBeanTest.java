/*
 * Tests how ParserBean matches a line against its templates, fires field events, keeps errors,
 * aborts and unescapes templates.
 */
package com.syrerio.xtela.core.appsupport.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.xtela.core.task.ExecutionFailedException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ParserBeanTest {

    @Test
    public void firesOneEventPerFieldThenRecordTerminated() throws Exception {
        // The Java text holds a backslash and n, which the parser turns into a newline; %j is
        // matched but fires nothing and %% matches a literal percent sign.
        ParserBean parser = new ParserBean(new String[] {"%H %j [%D] %%%c\\n"});
        final List<String> events = new ArrayList<String>();
        parser.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                events.add(e.getPropertyName() + "=" + e.getNewValue());
            }
        });
        assertTrue(parser.parse("host junk [10/Oct/2000:13:55:36 0700] %200\n"));
        // The date keeps its text but the unsigned offset 0700 comes out as +0700.
        assertEquals("[remoteHost=host, clfDate=10/Oct/2000:13:55:36 +0700, status=200, recordTerminated=blah]",
            events.toString());
        assertTrue(parser.errors.isEmpty());
    }

    @Test
    public void unmatchedLinesAreKeptUntilTooMany() throws Exception {
        ParserBean parser = new ParserBean(new String[] {"%H %c\n", "%H %Q\n"});
        assertFalse(parser.parse("nospace\n"));
        // Both templates fail on the line, which leaves three errors.
        assertEquals(3, parser.errors.size());
        // an unknown field key fails its template without an error of its own
        parser = new ParserBean(new String[] {"%Q\n"});
        // Up to 500 errors are kept; each failed line here adds one.
        for (int i = 0; i < 500; i++)
            assertFalse(parser.parse("line\n"));
        assertEquals(500, parser.errors.size());
        try {
            parser.parse("line\n");
            fail("the 501st error must abort");
        } catch (ExecutionFailedException e) {
            assertTrue(e.getMessage().startsWith("Aborted Task."));
        }
    }

    @Test
    public void eachTemplateIsTriedInTurn() throws Exception {
        ParserBean parser = new ParserBean(new String[] {"[%H] %c\n", "[%H] %c"});
        // the first template fails; the second, ending with a field, matches
        assertTrue(parser.parse("[host] 200"));
        assertTrue(parser.errors.isEmpty());
        // a line shorter than both templates
        assertFalse(parser.parse("[host]"));
        // The failed line leaves three errors, as in the two-template case above.
        assertEquals(3, parser.errors.size());
    }

    @Test
    public void templatesAreUnescaped() throws Exception {
        // The constructor unescapes the array in place: backslash-t becomes a tab, two backslashes
        // one, and backslash-n a newline.
        String[] templates = {"%H\\t%c\\\\\\n", ""};
        new ParserBean(templates);
        assertEquals("%H\t%c\\\n", templates[0]);
        assertEquals("", templates[1]);
        try {
            // A backslash before x is refused with a LogTemplateException.
            new ParserBean(new String[] {"%H\\x"});
            fail("an illegal escape must be refused");
        } catch (LogTemplateException e) {
            assertEquals("Illegal escape character", e.getMessage());
        }
    }
}
