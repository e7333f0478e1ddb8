/*
 * Stand-in for Microsoft's XML object model (com.ms.xml.om), which is not to be had.
 * Only what the management-server calls use: loading a document and its root element.
 * The parsing is handed to the JDK's javax.xml parser.
 */
package com.ms.xml.om;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class Document {

    private org.w3c.dom.Document document;

    /**
     * Reads and parses the XML document from the stream.
     */
    public void load(InputStream in) throws IOException {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot parse XML document: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the root element, or null when nothing is loaded.
     */
    public Element getRoot() {
        return document == null ? null : document.getDocumentElement();
    }
}
