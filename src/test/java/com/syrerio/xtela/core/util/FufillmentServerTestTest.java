/*
 * Starts throwaway HTTP and HTTPS servers on free loopback ports, each with one handler that
 * answers "up", and checks that FufillmentServerTest reports them reachable. The plain test also
 * expects false once its server has stopped. The HTTPS test builds a self-signed key store with
 * keytool and points both the server's SSLContext and the JVM-wide javax.net.ssl trust properties
 * at it.
 */
package com.syrerio.xtela.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;

public class FufillmentServerTestTest {

    /**
     * Shared with HttpsURLStreamHandlerTest. It replies 200 with a fixed-length body "up" and
     * closes the exchange, so each request ends cleanly.
     */
    static final HttpHandler OK = new HttpHandler() {
        public void handle(HttpExchange exchange) throws IOException {
            byte[] body = "up".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        }
    };

    @Test
    public void http() throws Exception {
        // Port 0 lets the system pick a free port, which is read back after binding; a backlog of
        // 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", OK);
        server.start();
        String port = String.valueOf(server.getAddress().getPort());
        try {
            assertTrue(new FufillmentServerTest().testHttp("localhost", port));
        } finally {
            server.stop(0);
        }
        // After stop(0) nothing listens on that port, so the same call is expected to report
        // false.
        assertFalse(new FufillmentServerTest().testHttp("localhost", port));
    }

    @Test
    public void https() throws Exception {
        File keys = new File(System.getProperty("java.io.tmpdir"), "fufillment-" + System.nanoTime() + ".p12");
        keys.deleteOnExit();
        // SAN=dns:localhost lets the certificate match the host name "localhost" given to
        // testHttps, and a validity of one day covers a test run.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
            "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
            "-ext", "SAN=dns:localhost", "-validity", "1", "-storetype", "PKCS12",
            "-keystore", keys.getPath(), "-storepass", "changeit").inheritIO().start();
        // A non-zero exit code means no key store was written, and loading it below would fail.
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(keys), "changeit".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are given: null trust managers and a null random source take the JDK
        // defaults, since the server asks for no client certificate.
        context.init(kmf.getKeyManagers(), null, null);
        // These properties are JVM-wide and stay set for the rest of the run.
        System.setProperty("javax.net.ssl.trustStore", keys.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", OK);
        server.start();
        try {
            assertTrue(new FufillmentServerTest().testHttps("localhost", String.valueOf(server.getAddress().getPort())));
        } finally {
            server.stop(0);
        }
    }
}
