package com.syrerio.xtela.core.framework.wmi;

import com.ms.xml.om.Document;

/**
 * Tells the kind of a management server reply by its root element.
 */
public class WMI {

    public static boolean isResult(Document d) {
        return isRoot(d, "result");
    }

    public static boolean isException(Document d) {
        return isRoot(d, "exception");
    }

    private static boolean isRoot(Document d, String tagName) {
        // A document without a root is neither a result nor an exception; names match
        // case-sensitively.
        return d.getRoot() != null && d.getRoot().getTagName().equals(tagName);
    }
}
