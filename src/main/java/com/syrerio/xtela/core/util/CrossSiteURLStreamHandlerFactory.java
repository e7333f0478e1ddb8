package com.syrerio.xtela.core.util;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Serves https URLs through the SSL provider's handler.  Without the provider, and
 * for other protocols, the JDK's own handler is used.
 */
public class CrossSiteURLStreamHandlerFactory implements URLStreamHandlerFactory {

public URLStreamHandler createURLStreamHandler(String protocol) {
    // Returning null makes URL use the JDK's default handler.
    if (!protocol.equalsIgnoreCase("https"))
        return null;
    try {
        // Loaded by name so nothing breaks without the provider; any failure, a wrong type
        // included, gives null.
        return (URLStreamHandler) Class.forName("com.ibm.net.www.protocol.https.Handler").newInstance();
    } catch (Exception e) {
        return null;
    }
}
}
