/*
 * Checks that CrossSiteURLStreamHandlerFactory hands out the provider's handler for https and null
 * for http, and that it also gives null for https when com.ibm. classes cannot be loaded. A second
 * test sends an https URL through HttpsURLStreamHandler to a plain HTTP server and expects to read
 * the body, so that handler must speak plain HTTP in this case.
 */
package com.syrerio.xtela.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;

import org.junit.Test;

public class HttpsURLStreamHandlerTest {

    @Test
    public void factoryServesHttpsOnly() throws Exception {
        CrossSiteURLStreamHandlerFactory factory = new CrossSiteURLStreamHandlerFactory();
        assertTrue(factory.createURLStreamHandler("https") instanceof com.ibm.net.www.protocol.https.Handler);
        assertNull(factory.createURLStreamHandler("http"));
        // without the SSL provider, https is left to the JDK
        URL classes = CrossSiteURLStreamHandlerFactory.class.getProtectionDomain().getCodeSource().getLocation();
        // The parent is the platform loader, so application classes are not found through it, and
        // the factory is loaded again from its own code location. Its findClass refuses every
        // com.ibm. class, as if the provider were absent.
        ClassLoader noProvider = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader()) {
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                if (name.startsWith("com.ibm."))
                    throw new ClassNotFoundException(name);
                return super.findClass(name);
            }
        };
        // The result is cast to the JDK interface, not to the factory class, because the class
        // loaded here is a different copy from the test's own.
        URLStreamHandlerFactory without = (URLStreamHandlerFactory) noProvider.loadClass(CrossSiteURLStreamHandlerFactory.class.getName())
            .getConstructor().newInstance();
        assertNull(without.createURLStreamHandler("https"));
    }

    @Test
    public void plainHttpFallback() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", FufillmentServerTestTest.OK);
        server.start();
        try {
            URL url = new URL(null, "https://localhost:" + server.getAddress().getPort() + "/status", new HttpsURLStreamHandler());
            BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
            assertEquals("up", in.readLine());
            in.close();
        } finally {
            server.stop(0);
        }
    }
}
