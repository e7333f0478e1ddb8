package com.syrerio.xtela.core.framework.wmi;

import com.ms.xml.om.Document;

/**
 * The value of a result reply, such as <code>&lt;result type="int"&gt;2&lt;/result&gt;</code>.
 */
public class Result {

    private String fType;
    private String fText;

    /**
     * Reads the type attribute and the text of the root element.
     */
    public Result(Document d) {
        fType = d.getRoot().getAttribute("type");
        fText = d.getRoot().getTextContent();
    }

    /**
     * Returns an Integer, Long, Boolean or String by the reply's type.
     */
    public Object getValue() {
        // Integer and Long parsing throw NumberFormatException on non-numeric text; Boolean gives
        // false for anything but true; other types give the raw text.
        if (fType.equals("int"))
            return Integer.valueOf(fText);
        if (fType.equals("long"))
            return Long.valueOf(fText);
        if (fType.equals("boolean"))
            return Boolean.valueOf(fText);
        return fText;
    }
}
