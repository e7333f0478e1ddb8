package com.syrerio.xtela.core.security;

import java.util.ResourceBundle;

/**
 * Where the management server of this domain is, read from the
 * <code>localdomain</code> resource bundle.
 */
public class LocalDomain {

    private static LocalDomain fInstance = null;
    /**
     * Loaded when the single instance is made; a missing bundle throws MissingResourceException.
     */
    private ResourceBundle fResources = ResourceBundle.getBundle("localdomain");

    public static synchronized LocalDomain instance() {
        if (fInstance == null)
            fInstance = new LocalDomain();
        return fInstance;
    }

    /**
     * The protocol of the management server, such as http.
     */
    public String getDefaultProtocol() {
        // A missing key throws MissingResourceException.
        return fResources.getString("localdomain.protocol");
    }

    /**
     * The host:port of the management server.
     */
    public String getUrl() {
        // Must hold no protocol or trailing slash, as ClientCredentials adds :// before it and /
        // after it.
        return fResources.getString("localdomain.url");
    }
}
