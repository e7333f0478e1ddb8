/*
 * Stream handler whose every connection is an HttpsURLConnection, so each URL it opens is
 * rewritten to http and fetched through that class's delegate connection.
 */
package com.syrerio.xtela.core.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class HttpsURLStreamHandler extends URLStreamHandler {

/*=================================================================
 * DESCRIPTION :
 *	Opens the connection through HttpsURLConnection.
 */
protected URLConnection openConnection(URL u)
    throws IOException, MalformedURLException {
	return new HttpsURLConnection(u);
}
}
