/*
 * Runs VersionProxy against a ManagementServer started once for the class. It first calls without
 * credentials and expects a refusal, then sets Basic credentials and checks every query for
 * context xs_ms_version against fixed expected values.
 */
package com.syrerio.xtela.core.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.syrerio.xtela.core.objectmodel.kernel.WMIRuntimeException;
import com.syrerio.xtela.core.security.ClientCredentials;

import mgmtserver.ManagementServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class VersionProxyTest {

    private static ManagementServer server = new ManagementServer();

    @BeforeClass
    public static void start() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void versionValues() throws Exception {
        VersionProxy proxy = new VersionProxy();
        try {
            proxy.getMajorVersion(Version.xs_ms_version);
            fail("a call without credentials must be refused");
        } catch (WMIRuntimeException e) {
        }
        // This must stay after the refused call, because the first check relies on no credentials
        // being set yet.
        ClientCredentials.instance().setBasicAuth("admin", "xtela");
        assertEquals(1, proxy.getMajorVersion(Version.xs_ms_version));
        assertEquals(0, proxy.getMinorVersion(Version.xs_ms_version));
        assertEquals(1, proxy.getPatchVersion(Version.xs_ms_version));
        assertEquals("1.0.1", proxy.getDisplayString(Version.xs_ms_version));
        assertEquals("20011015", proxy.getBuild(Version.xs_ms_version));
        assertEquals(Version.XSite_SecType_Export, proxy.getSecType(Version.xs_ms_version));
        // The server packs getVersion as major<<12 | minor<<8 | patch<<4 | secType. For 1.0.1 that
        // is 4096 + 0 + 16 + secType.
        assertEquals(Version.XSite_Version_101E, proxy.getVersion(Version.xs_ms_version));
        try {
            // For any context other than xs_ms_version the server answers with an exception
            // element, which is expected to surface as WMIRuntimeException.
            proxy.getVersion(7);
            fail("an unknown context must fail");
        } catch (WMIRuntimeException e) {
        }
    }
}
