package com.syrerio.xtela.core.security;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

/**
 * The user and password that the calls to the management server carry.
 */
public class ClientCredentials {

    /**
     * Created on first use; instance() is synchronized, so all threads share one object.
     */
    private static ClientCredentials fInstance = null;
    private String fAuthorization = null;

    public static synchronized ClientCredentials instance() {
        if (fInstance == null)
            fInstance = new ClientCredentials();
        return fInstance;
    }

    /**
     * Keeps the pair for the calls to the management server and checks it with
     * the server.  Throws java.net.ConnectException when the server cannot be
     * reached, and SecurityException when it rejects the pair.
     */
    public void setBasicAuth(String user, String password) throws IOException {
        // The header is Basic plus the Base64 of user:password in UTF-8, e.g. a and b give Basic
        // YTpi.
        fAuthorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8"));
        LocalDomain domain = LocalDomain.instance();
        // The root path of the server, e.g. http plus :// plus host:port plus /.
        HttpURLConnection conn = (HttpURLConnection) new URL(domain.getDefaultProtocol() + "://" + domain.getUrl() + "/").openConnection();
        conn.setRequestProperty("Authorization", fAuthorization);
        // Sends the request; only 401 counts as a refusal, any other status leaves the pair set.
        int code = conn.getResponseCode();
        conn.disconnect();
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Cleared before throwing, so later calls carry no header.
            fAuthorization = null;
            throw new SecurityException("The management server refused user " + user);
        }
    }

    /**
     * The HTTP Basic authorization of the pair, or null when none is set.
     */
    public String getAuthorization() {
        return fAuthorization;
    }
}
