package com.syrerio.xtela.core.util;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Serves https URLs through the SSL provider's handler, or through the plain-http
 * HttpsURLStreamHandler when the provider is absent.  Other protocols are left to the JDK.
 */
public class CrossSiteURLStreamHandlerFactory implements URLStreamHandlerFactory {

public URLStreamHandler createURLStreamHandler(String protocol) {
    if (!protocol.equalsIgnoreCase("https"))
        return null;
    try {
        return (URLStreamHandler) Class.forName("com.ibm.net.www.protocol.https.Handler").newInstance();
    } catch (Exception e) {
        return new HttpsURLStreamHandler();
    }
}
}
