/*
 * Runs LicenseProxy and the lower-level Invocation against a ManagementServer started once for the
 * class. That server answers hasValidKey and every is...Enabled method with false, and every
 * ...Endpoints method with 0, so each licence query here is expected to come back refused.
 * Credentials are set before any test runs, because the server answers 401 to a request without
 * Basic credentials that it lists.
 */
package com.syrerio.xtela.core.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.syrerio.xtela.core.framework.wmi.Invocation;
import com.syrerio.xtela.core.framework.wmi.Result;
import com.syrerio.xtela.core.framework.wmi.UnsupportedParameterTypeException;
import com.syrerio.xtela.core.security.ClientCredentials;
import com.syrerio.xtela.core.security.LocalDomain;

import java.net.URL;

import mgmtserver.ManagementServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LicenseProxyTest {

    private static ManagementServer server = new ManagementServer();

    @BeforeClass
    public static void start() throws Exception {
        server.start();
        ClientCredentials.instance().setBasicAuth("admin", "xtela");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void licenceIsRefused() throws Exception {
        LicenseProxy proxy = new LicenseProxy();
        assertFalse(proxy.hasValidKey());
        assertFalse(proxy.isWebAnalysisEnabled());
        assertFalse(proxy.isAvailPerformanceEnabled());
        assertEquals(0, proxy.getWebAnalysisEndpoints());
        assertEquals(0, proxy.getAvailPerformanceEndpoints());
    }

    @Test
    public void stringParametersArePostedAsText() throws Exception {
        Invocation iv = new Invocation("hasValidKey");
        // The value holds < and &, and the server parses the posted body as XML, where an
        // unescaped < or & is not well-formed, so a Boolean reply shows that the characters were
        // escaped.
        iv.addParameter("key", "a<b&c", "string");
        URL url = new URL(LocalDomain.instance().getDefaultProtocol() + "://" + LocalDomain.instance().getUrl()
            + "/com.syrerio.xtela.core.license.LicenseServlet");
        assertEquals(Boolean.FALSE, new Result(iv.tranceive(url)).getValue());
    }

    @Test
    public void unsupportedParameterType() {
        try {
            // Only the type name is checked here: "double" is expected to be refused at
            // addParameter, before anything is sent.
            new Invocation("hasValidKey").addParameter("key", "1", "double");
            fail("double is not a parameter type");
        } catch (UnsupportedParameterTypeException e) {
        }
    }
}
