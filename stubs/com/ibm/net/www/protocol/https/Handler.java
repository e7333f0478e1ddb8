/*
 * Stand-in for the SSL provider's https URL handler (com.ibm.net.www.protocol.https),
 * an outside package.  Its connections do the real request through javax.net.ssl.
 */
package com.ibm.net.www.protocol.https;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

    protected URLConnection openConnection(URL u) throws IOException {
        return new HttpsURLConnection(u);
    }

    protected int getDefaultPort() {
        return 443;
    }
}
