/*
 * Stand-in for the SSL provider's https connection (com.ibm.net.www.protocol.https),
 * an outside package.  Only what its callers use: connect() sends a GET over a
 * javax.net.ssl socket, verifying the server's name, and reads the status line
 * and the headers of the reply.
 */
package com.ibm.net.www.protocol.https;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpsURLConnection extends HttpURLConnection {

    private String contentType;

    public HttpsURLConnection(URL u) {
        super(u);
    }

    public void connect() throws IOException {
        if (connected)
            return;
        int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
        SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(url.getHost(), port);
        try {
            SSLParameters params = socket.getSSLParameters();
            params.setEndpointIdentificationAlgorithm("HTTPS");
            socket.setSSLParameters(params);
            String path = url.getFile().length() == 0 ? "/" : url.getFile();
            OutputStream out = socket.getOutputStream();
            out.write((method + " " + path + " HTTP/1.0\r\nHost: " + url.getHost() + "\r\n\r\n").getBytes("ISO-8859-1"));
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            String status = in.readLine();
            if (status == null || !status.startsWith("HTTP/"))
                throw new IOException("No HTTP reply from " + url);
            String[] parts = status.split(" ", 3);
            responseCode = Integer.parseInt(parts[1]);
            responseMessage = parts.length > 2 ? parts[2] : "";
            for (String line = in.readLine(); line != null && line.length() > 0; line = in.readLine()) {
                if (line.regionMatches(true, 0, "Content-Type:", 0, 13))
                    contentType = line.substring(13).trim();
            }
        } finally {
            socket.close();
        }
        connected = true;
    }

    /**
     * In this stub the value stays null until connect() has run, because it does not connect here,
     * unlike a real https connection whose header getters connect first. No body is ever kept
     * either, since connect() closes the socket after reading the headers.
     */
    public String getContentType() {
        return contentType;
    }

    public int getResponseCode() throws IOException {
        connect();
        return responseCode;
    }

    public String getResponseMessage() throws IOException {
        connect();
        return responseMessage;
    }

    public void disconnect() {
    }

    public boolean usingProxy() {
        return false;
    }
}
