/*
 * Serves an https URL over plain http: the constructor swaps the scheme, and connect() opens a
 * delegate connection on the rewritten URL; the getters open it lazily and then forward to it, and
 * disconnect() drops it so the next call reopens it.
 */
package com.syrerio.xtela.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class HttpsURLConnection extends URLConnection {
URLConnection fConnection;

/**
 * Rewrites the URL to plain http; the actual connection is opened on connect().
 */
public HttpsURLConnection(URL url) throws MalformedURLException {
    super(url);
    this.url = new URL("http",this.url.getHost(),this.url.getPort(),this.url.getFile());
}

public synchronized InputStream getInputStream() throws IOException {
    if(!connected)
        connect();
    return fConnection.getInputStream();
}

public synchronized OutputStream getOutputStream() throws IOException {
    if(!connected)
        connect();
    fConnection.setDoOutput(true);
    return fConnection.getOutputStream();
}

public String getContentType() {
    try {
        if(!connected)
            connect();
    } catch(IOException e) {
        return null;
    }
    return fConnection.getContentType();
}

public synchronized void connect() throws IOException {
    if (!connected) {
        fConnection = url.openConnection();
    }
    connected = true;
}

public boolean usingProxy() {
    return false;
}

public void disconnect() {
    fConnection = null;
    connected = false;
}
}
