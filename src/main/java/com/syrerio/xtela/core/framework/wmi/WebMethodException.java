package com.syrerio.xtela.core.framework.wmi;

import com.ms.xml.om.Document;

/**
 * An exception reply of the management server, such as
 * <code>&lt;exception&gt;message&lt;/exception&gt;</code>.
 */
public class WebMethodException extends Exception {

    /**
     * The message is the text of the reply's root element.
     */
    public WebMethodException(Document d) {
        super(d.getRoot().getTextContent());
    }

    /**
     * Throws the server's exception.
     */
    public void toException() throws WmiException {
        // Never returns normally; the message is carried over unchanged.
        throw new WmiException(getMessage());
    }
}
